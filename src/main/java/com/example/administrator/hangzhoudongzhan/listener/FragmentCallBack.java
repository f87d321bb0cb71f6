/*
 * Lets a fragment ask its host for the MainActivity instance.
 */
package com.example.administrator.hangzhoudongzhan.listener;

import com.example.administrator.hangzhoudongzhan.activity.MainActivity;

public interface FragmentCallBack {
  MainActivity getMainActivity();
}
