/*
 * Holds one rule page address; HomeFragment's ticket dialog opens it in WebActivity when the bean
 * is not null.
 */
package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 票务规则页面地址
 */
public class UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
