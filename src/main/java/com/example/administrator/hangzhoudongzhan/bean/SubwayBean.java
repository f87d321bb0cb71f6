/*
 * Read-only subway line record; each getter returns its list field itself, not a copy, so a caller
 * that edits a list changes this record too.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

/**
 * 地铁线路：线路名、各方向（站点列表）与室内地图上的目标点
 */
public class SubwayBean {

    private String lineName;
    private List<StationListBean> stationList;
    private List<String> targetArr;

    public String getLineName() {
        return lineName;
    }

    public List<StationListBean> getStationList() {
        return stationList;
    }

    public List<String> getTargetArr() {
        return targetArr;
    }

    /**
     * 一个方向：名称（railwayName，由 CityStationListAdapter 显示）与时刻表 id
     */
    public static class StationListBean extends CityBean.RailwayListBean {
        /**
         * As an int field it holds 0 unless mapping sets it, since it cannot be null.
         */
        private int subwayId;

        public int getSubwayId() {
            return subwayId;
        }
    }
}
