/*
 * Sets up process-wide state when the app starts: a static application context, the utility
 * library, the saved language and a registered WeChat API handle.
 */
package com.example.administrator.hangzhoudongzhan;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.utils.Utils;
import com.example.administrator.hangzhoudongzhan.utils.LocaleHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Application: holds the application context and the WeChat API used by the login screens.
 */
public class App extends Application {

    public static final String WX_APP_ID = "YOUR_APP_ID";

    public static Context applicationContext;
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        Utils.init(this);
        // Runs before any activity is created, so screens open in the saved language.
        LocaleHelper.applySavedLanguage(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
    }
}
