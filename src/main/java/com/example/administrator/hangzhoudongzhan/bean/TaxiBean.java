/*
 * Read-only taxi point; getTargetArr returns the list field itself, so a caller's edits change
 * this record.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

/**
 * 的士上客点：名称与室内地图上的目标点
 */
public class TaxiBean {

    private String name;
    private List<String> targetArr;

    public String getName() {
        return name;
    }

    public List<String> getTargetArr() {
        return targetArr;
    }
}
