/*
 * Keeps the login session and profile fields in the shared-preferences file named dongzhan via
 * SPUtils, and mirrors the token into the AppUser singleton. Login state comes only from whether a
 * non-empty token is stored, so saveUser, saveToken and logout decide what isLogin reports.
 * getToken prefers the in-memory token and falls back to the stored one.
 */
package com.example.administrator.hangzhoudongzhan.helper;

import android.text.TextUtils;

import com.blankj.utilcode.utils.SPUtils;
import com.example.administrator.hangzhoudongzhan.AppUser;
import com.example.administrator.hangzhoudongzhan.bean.TokenBean;
import com.example.administrator.hangzhoudongzhan.bean.UserBean;

/**
 * 登录数据帮助类
 */

public class LoginHelper {
    
    /**
     * returnLogin status
     */
    public static boolean isLogin(){
        
        // A fresh SPUtils is created per call; a null or empty stored token both count as logged
        // out.
        return !TextUtils.isEmpty(new SPUtils("dongzhan").getString("token"));
    }

    public static boolean isCanAutoLogin(){
        // Uses the same check as isLogin, so the two always agree.
        return !TextUtils.isEmpty( new SPUtils("dongzhan").getString("token"));
    }


    /**
     * after logout,reset user data and clear sp
     */
    public static void logout() {
        SPUtils spUtils =new SPUtils("dongzhan");
        // The in-memory user is replaced with an empty TokenBean before the stored token is
        // removed; profile fields saved by savaUserMsg stay on disk.
        AppUser.getInstance().setUserBean(new TokenBean());

        spUtils.remove("token");
    }

    /**
     * after login save user data and sp
     */
    public static void saveUser(TokenBean tokenBean) {
        // Only the token is persisted; the rest of tokenBean is kept only in AppUser.
        new SPUtils("dongzhan").putString("token", tokenBean.getToken());

        AppUser.getInstance().setUserBean(tokenBean);

    }
    public static void   savaUserMsg(UserBean userBean) {
        SPUtils spUtils =new SPUtils("dongzhan");
        spUtils.putString("name",userBean.getName());
        spUtils.putString("sex",userBean.getSex());
        spUtils.putString("sexName",userBean.getSexName());
        spUtils.putString("head",userBean.getHead());
        spUtils.putString("realName",userBean.getRealname());
        spUtils.putString("mobile",userBean.getMobile());
        // Bind states are stored as ints and read back by getQQstate and getWxState.
        spUtils.putInt("qqBind",userBean.getQqBind());
        spUtils.putInt("wxBind",userBean.getWxBind());
    }
    public static String getName(){
        return  new SPUtils("dongzhan").getString("name");
    }
   

    /**
     * save token
     */
    public static void saveToken(String token) {
        new SPUtils("dongzhan").putString("token", token);
    }

    /**
     * get token
     */
    public static String getToken() {

        // The in-memory token wins when non-empty; otherwise the stored value is returned, for
        // example before AppUser has been filled.
        if (!TextUtils.isEmpty(AppUser.getInstance().getToken())) {
            return AppUser.getInstance().getToken();
        } else {
            return new SPUtils("dongzhan").getString("token");
        }
    }

    public static boolean isFirstLogin(){
        // Returns the boolean stored under isFirstLogin, which setNoFirstLogin sets to true.
        return new SPUtils( "dongzhan").getBoolean("isFirstLogin");
    }

    public static void setNoFirstLogin(){
        new SPUtils("dongzhan").putBoolean("isFirstLogin", true);
    }
    public static int getWxState(){
        return  new SPUtils("dongzhan").getInt("wxBind");
    }
    public static int getQQstate(){
        return  new SPUtils("dongzhan").getInt("qqBind");
    }
    public static String getHead(){
        return  new SPUtils("dongzhan").getString("head");
    }
    public static void setHead(String head) {
        new SPUtils("dongzhan").putString("head", head);

    }
    public static String getType(){
        return  new SPUtils("dongzhan").getString("type");
    }
    public static void setType(String type) {
        new SPUtils("dongzhan").putString("type", type);

    }
}
