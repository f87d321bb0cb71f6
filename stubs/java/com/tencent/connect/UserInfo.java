/*
 * Stand-in for QQ Connect's (Tencent Open SDK) com.tencent.connect.UserInfo. QQ's user-info service is not here:
 * getUserInfo answers, on the main thread, with the profile of the token it was given, in the service's shape
 * (an error while the token holds no openid or access token).
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token.getOpenId() == null || token.getAccessToken() == null) {
                    UiError error = new UiError();
                    error.errorCode = 100030;
                    error.errorMessage = "not logged in";
                    listener.onError(error);
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0)
                            .put("nickname", "QQ" + token.getOpenId().substring(0, 6)).put("gender", "男"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
