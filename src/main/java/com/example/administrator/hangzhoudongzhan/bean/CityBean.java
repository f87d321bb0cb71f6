/*
 * Holds a city name with its railway entries, each entry carrying just a name. The class offers
 * only getters.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

public class CityBean {
    private String cityName;
    private List<RailwayListBean> railwayList;

    public String getCityName() {
        return cityName;
    }

    public List<RailwayListBean> getRailwayList() {
        return railwayList;
    }

    public static class RailwayListBean {
        private String railwayName;

        public String getRailwayName() {
            return railwayName;
        }
    }
}
