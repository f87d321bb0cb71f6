/*
 * Single no-argument click callback for a common dialog's right button.
 */
package com.example.administrator.hangzhoudongzhan.listener;

public interface OnCommonDialogRightClick {
  void onClick();
}
