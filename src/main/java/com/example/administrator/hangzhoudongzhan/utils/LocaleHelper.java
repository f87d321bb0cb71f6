package com.example.administrator.hangzhoudongzhan.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用内语言切换
 */
public class LocaleHelper {

    /** 将应用（及传入页面）的资源切换到 locale */
    public static void changeAppLanguage(Context context, Locale locale) {
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** 当前应用使用的语言 */
    public static Locale getLanguage(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
