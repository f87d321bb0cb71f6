/*
 * Holds one row of a station departure board as six plain strings (train, departure station,
 * terminus, time point, ticket check and state), each with a getter and setter. Three extra
 * getters return the train, departure station and terminus fields under other names, and
 * getBeanSize reports a fixed row count.
 */
package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 大屏幕Bean
 */

public class BigScreenContentBean {


    /**
     * train : 103
     * departure_station : 杭州东
     * terminus : 宁波
     * timePoint : 08:00
     * ticket_check : 2
     * state : 晚点
     */

    private String train;
    private String departure_station;
    private String terminus;
    private String timePoint;
    private String ticket_check;
    private String state;

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getDeparture_station() {
        return departure_station;
    }

    public void setDeparture_station(String departure_station) {
        this.departure_station = departure_station;
    }

    public String getTerminus() {
        return terminus;
    }

    public void setTerminus(String terminus) {
        this.terminus = terminus;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public String getTicket_check() {
        return ticket_check;
    }

    public void setTicket_check(String ticket_check) {
        this.ticket_check = ticket_check;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the train field itself, so it always equals getTrain(); getStartStation and
     * getEndStation likewise alias departure_station and terminus.
     */
    public String getSerial() {
        return train;
    }

    public String getStartStation() {
        return departure_station;
    }

    public String getEndStation() {
        return terminus;
    }

    /**
     * 数据行数
     *
     * @return 6
     */
    public int getBeanSize() {
        // A constant equal to the six declared fields, not counted from them, so adding or
        // removing a field leaves it at 6.
        return 6;
    }
}
