/*
 * Holds a titled group of target entries, each with an id and a display name. Only getters are
 * offered.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

public class EastStationBean {
    private String title;
    private List<SubsBean> subs;

    public String getTitle() {
        return title;
    }

    public List<SubsBean> getSubs() {
        return subs;
    }

    public static class SubsBean {
        private String targetId;
        private String targetName;

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }
    }
}
