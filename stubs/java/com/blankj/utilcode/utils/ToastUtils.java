/*
 * Stand-in for utilcode's old com.blankj.utilcode.utils.ToastUtils (not served).
 */
package com.blankj.utilcode.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showLongToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
