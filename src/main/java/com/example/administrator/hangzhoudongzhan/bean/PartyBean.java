/*
 * Read-only content made of an intro, a detail text, a list of navigation entries and a contact
 * block. The nested static classes let each nested JSON object map onto its own type, and each
 * getter hands out the field itself, not a copy.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

public class PartyBean {
    private String intro;
    private String detail;
    private List<NavsBean> navs;
    private WillBean will;

    public String getIntro() {
        return intro;
    }

    public String getDetail() {
        return detail;
    }

    public List<NavsBean> getNavs() {
        return navs;
    }

    public WillBean getWill() {
        return will;
    }

    /**
     * One navigation entry, pairing a place name with a target id.
     */
    public static class NavsBean {
        private String poiName;
        private String targetId;

        public String getPoiName() {
            return poiName;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /**
     * Contact block with a web address and a telephone number, both kept as strings.
     */
    public static class WillBean {
        private String willUrl;
        private String willTel;

        public String getWillUrl() {
            return willUrl;
        }

        public String getWillTel() {
            return willTel;
        }
    }
}
