/*
 * Callback that receives a uid string when a fragment selection is made.
 */
package com.example.administrator.hangzhoudongzhan.listener;

public interface OnFragmentSelectListener {

  void celected(String uid);
}
