/*
 * Service tile data; HomeFragment loads thumb into its service image and shows name beside it.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class ServiceBean {
    private String name;
    private String thumb;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

}
