/* Stand-in for QQ Connect's (Tencent Open SDK) com.tencent.connect.auth.QQToken: the app id, openid and access token of a login. */
package com.tencent.connect.auth;

public class QQToken {
    final String appId;
    String openId;
    String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
