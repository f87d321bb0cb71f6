/*
 * Holds an advertisement's name, thumbnail and link. It has getters only, so nothing in this class
 * sets them.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class AdvertisementBean {
    private String name;
    private String thumb;
    private String url;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

}
