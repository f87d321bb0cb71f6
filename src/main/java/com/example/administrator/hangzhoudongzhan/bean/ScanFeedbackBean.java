/*
 * Declares an empty class with no fields or methods.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class ScanFeedbackBean {
}
