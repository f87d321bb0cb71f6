/*
 * Read-only result for a bus list: a list of routes plus one shared extras block. Getters return
 * the list and the nested object themselves, so callers share them with this record.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

/**
 * 长途大巴 / 机场大巴：线路列表，及 other 中的图片与室内地图上的目标点
 */
public class TransitBigBusBean {

    private List<DataListBean> dataList;
    private OtherBean other;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public OtherBean getOther() {
        return other;
    }

    /**
     * One route, known only by its name.
     */
    public static class DataListBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Extras for the whole list rather than for each route.
     */
    public static class OtherBean {
        private String img;
        private List<String> targetArr;

        public String getImg() {
            return img;
        }

        public List<String> getTargetArr() {
            return targetArr;
        }
    }
}
