/*
 * Holds the station page address that HomeFragment opens in WebActivity.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class WebBean {
    private String url;

    public String getUrl() {
        return url;
    }

}
