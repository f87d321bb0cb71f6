/*
 * Switches the app's language at runtime. changeAppLanguage sets a locale on the resource
 * configuration of both the given context and the application, applySavedLanguage maps the stored
 * language code to a locale, and getLanguage reads the locale back.
 */
package com.example.administrator.hangzhoudongzhan.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.blankj.utilcode.utils.SPUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * 应用内语言切换
 */
public class LocaleHelper {

    /** 将应用（及传入页面）的资源切换到 locale */
    public static void changeAppLanguage(Context context, Locale locale) {
        // Both resource sets are updated, so strings loaded through either the page or the
        // application follow the new locale.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** 启动时应用 "dongzhan" 中保存的 language（LanguageListAdapter 所存的值）；"auto" 或未保存则跟随系统 */
    public static void applySavedLanguage(Context context) {
        Locale[] locales = {Locale.CHINESE, Locale.ENGLISH, Locale.JAPAN, Locale.KOREAN, Locale.FRENCH, Locale.GERMAN};
        // The code list and the locale array line up by index: "kor" gives 3, which is
        // Locale.KOREAN. "auto" or any unknown value gives -1, and the language is left alone.
        int index = Arrays.asList("zh", "en", "jp", "kor", "fra", "de").indexOf(new SPUtils("dongzhan").getString("language", "auto"));
        if (index >= 0) {
            changeAppLanguage(context, locales[index]);
        }
    }

    /** 当前应用使用的语言 */
    public static Locale getLanguage(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
