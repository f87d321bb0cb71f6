/*
 * Field names mirror the response keys exactly, since a name-based mapper matches on them;
 * renaming a field would leave it null.
 */
package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 微信 /sns/userinfo 返回的个人信息
 */
public class WeChatMsgBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
