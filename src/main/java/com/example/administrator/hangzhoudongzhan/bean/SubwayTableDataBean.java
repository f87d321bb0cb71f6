/*
 * One read-only timetable row; all four values stay strings, so times reach the screen exactly as
 * received, with no clock parsing here.
 */
package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 地铁时刻表一行：站台、首班车、末班车、实时
 */
public class SubwayTableDataBean {

    private String platform;
    private String firstTime;
    private String lastTime;
    private String realTime;

    public String getPlatform() {
        return platform;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getRealTime() {
        return realTime;
    }
}
