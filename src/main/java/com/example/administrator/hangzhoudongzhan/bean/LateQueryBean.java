/*
 * Holds four strings for a late query: arrival time, a message, open time and stops. Each has a
 * plain getter and setter, nothing is checked, and all start null because no constructor sets
 * them.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class LateQueryBean {

    private String arriveTime;
    private String lateQueryMsg;
    private String openTime;
    private String stops;

    public String getStops() {
        return stops;
    }

    public void setStops(String stops) {
        this.stops = stops;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getLateQueryMsg() {
        return lateQueryMsg;
    }

    public void setLateQueryMsg(String lateQueryMsg) {
        this.lateQueryMsg = lateQueryMsg;
    }
}
