/*
 * Callback that receives the position of the detail list row whose go-here action fired.
 */
package com.example.administrator.hangzhoudongzhan.listener;

public interface OnDetailListViewClickListener {
  void goHereListener(int position);
}
