/*
 * Callback that receives the position of the transit list row chosen with go-here.
 */
package com.example.administrator.hangzhoudongzhan.listener;

public interface OnTransitListViewChechListener {
  void goHere(int position);
}
