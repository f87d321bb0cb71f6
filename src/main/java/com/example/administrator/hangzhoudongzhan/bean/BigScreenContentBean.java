package com.example.administrator.hangzhoudongzhan.bean;

/**
 * 大屏幕一行车次：即 base.BigScreenContentBean（JSON 键 train、departure_station、terminus…），
 * 加上表格适配器读的车次、始发站、终到站的名字。
 */
public class BigScreenContentBean extends com.example.administrator.hangzhoudongzhan.base.BigScreenContentBean {

    public String getSerial() {
        return getTrain();
    }

    public String getStartStation() {
        return getDeparture_station();
    }

    public String getEndStation() {
        return getTerminus();
    }
}
