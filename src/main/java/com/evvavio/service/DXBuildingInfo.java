package com.evvavio.service;

/**
 * A building the map has data for: its id and Chinese name.
 */
public class DXBuildingInfo {
    private String bdid;
    private String cn_name;

    public DXBuildingInfo(String bdid, String cn_name) {
        this.bdid = bdid;
        this.cn_name = cn_name;
    }

    public String getBdid() {
        return bdid;
    }

    public String getCn_name() {
        return cn_name;
    }
}
