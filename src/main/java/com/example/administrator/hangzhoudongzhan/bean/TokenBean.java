/*
 * Holds one token string, read-only through getToken after mapping.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
