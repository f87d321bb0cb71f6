/*
 * Read-only bus route detail; fare and times are plain strings, so no numeric or clock parsing
 * happens here and values show as received.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

/**
 * 公交线路详情：线路名、票价、起止站、首末班时间、所在站点与室内地图上的目标点
 */
public class TransitDetailBean {

    private String name;
    /**
     * Fare kept as text rather than a number, so any format passes through unchanged and no
     * rounding can occur.
     */
    private String money;
    private String startStation;
    private String endStation;
    private String startTime;
    private String endTime;
    private String floorName;
    /**
     * Returned as the field itself by getTargetArr, not copied.
     */
    private List<String> targetArr;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFloorName() {
        return floorName;
    }

    public List<String> getTargetArr() {
        return targetArr;
    }
}
