/*
 * Holds one page address, read-only; only reflective mapping can set the private url.
 */
package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 停车/寻车网页地址 (GET /api/traffic/park/setcar, /api/traffic/park/findcar)
 */
public class ParkingBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
