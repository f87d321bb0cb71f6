/*
 * Stand-in for Mob's MobSDK (com.mob.MobSDK, not served by Maven): keeps the app key the share SDK
 * was started with.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;

    public static void init(Context context, String key, String secret) {
        appKey = key;
    }

    public static String getAppkey() {
        return appKey;
    }
}
