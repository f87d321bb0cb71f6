/*
 * Holds a single image address, exposed read-only through getThumb.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class SplashBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }

}
