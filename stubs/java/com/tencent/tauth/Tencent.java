/*
 * Stand-in for QQ Connect's (Tencent Open SDK) com.tencent.tauth.Tencent. The QQ app that signs the user in is not here:
 * login completes the callback itself, on the main thread, in the SDK's shape {openid, access_token, expires_in}, with
 * an openid derived from the app id and the calling package (one QQ user on this device) and a token derived from it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {
    private final QQToken token;
    private final String appId;
    private final String packageName;

    private Tencent(String appId, Context context) {
        token = new QQToken();
        this.appId = appId;
        packageName = context.getPackageName();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, final String scope, final IUiListener listener) {
        final String openId = hex(appId + "/" + packageName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                            .put("access_token", hex(openId + "/" + scope)).put("expires_in", "7776000"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    /** Login answers directly (no QQ activity is started), so no activity result is ever QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    private static String hex(String input) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
