/*
 * Stand-in for utilcode's old com.blankj.utilcode.utils.RegexUtils (not served): mainland mobile numbers and Chinese text.
 */
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /** 11 digits with a current mobile network prefix. */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$", input);
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^1\\d{10}$", input);
    }

    /** Only Chinese characters. */
    public static boolean isZh(CharSequence input) {
        return input != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", input);
    }
}
