/*
 * Stand-in for utilcode's old com.blankj.utilcode.utils.ScreenUtils (not served).
 */
package com.blankj.utilcode.utils;

public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
