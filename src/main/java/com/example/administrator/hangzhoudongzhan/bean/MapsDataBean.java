/*
 * Read-only destination record; its private fields have no setters, so only reflective mapping
 * such as JSON parsing can fill them.
 */
package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 去东站的终点：名称、坐标（"纬度,经度"）与状态
 */
public class MapsDataBean {

    private String name;
    private String point;
    private String statusName;

    public String getName() {
        return name;
    }

    public String getPoint() {
        return point;
    }

    public String getStatusName() {
        return statusName;
    }
}
