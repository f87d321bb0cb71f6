/*
 * Lets a fragment obtain the host MainActivity through getMainActivity.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import com.example.administrator.hangzhoudongzhan.activity.MainActivity;

public interface FragmentCallBack {

    MainActivity getMainActivity();
}
