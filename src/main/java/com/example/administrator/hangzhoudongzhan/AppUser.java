package com.example.administrator.hangzhoudongzhan;

import android.text.TextUtils;

import com.example.administrator.hangzhoudongzhan.bean.TokenBean;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;

/**
 * The logged-in user of this process.
 */
public class AppUser {

    private static final AppUser instance = new AppUser();

    private TokenBean userBean = new TokenBean();
    private String app_token;

    public static AppUser getInstance() {
        return instance;
    }

    public void setUserBean(TokenBean userBean) {
        this.userBean = userBean;
    }

    public String getToken() {
        return userBean == null ? null : userBean.getToken();
    }

    /**
     * The token that signs multipart requests: the logged-in token, as form requests carry it.
     */
    public String getApp_token() {
        String token = LoginHelper.getToken();
        return TextUtils.isEmpty(token) ? app_token : token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }
}
