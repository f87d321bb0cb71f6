/*
 * Carries one feedback entry: a category name, the text, a status label with a numeric status, a
 * creation time string and a list of image strings. Every value is stored and returned as given,
 * with no checks or copies, and toString prints all six fields. The accessors for status and imgs
 * are named getStatusX/setStatusX and getImageList/setImageList rather than after their fields.
 */
package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

public class FeedbackBean {

    private String genreName;
    private String detail;
    private String statusName;
    private String createTime;
    private int status;
    private List<String> imgs;

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatusX() {
        return status;
    }

    public void setStatusX(int status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show in this bean.
     */
    public List<String> getImageList() {
        return imgs;
    }

    public void setImageList(List<String> imgs) {
        this.imgs = imgs;
    }

    public FeedbackBean(String genreName, String detail, String statusName, String createTime, int status, List<String> imgs) {
        this.genreName = genreName;
        this.detail = detail;
        this.statusName = statusName;
        this.createTime = createTime;
        this.status = status;
        this.imgs = imgs;
    }

    /**
     * Sets only the images; the four strings stay null and status stays 0, which toString prints
     * as null and 0.
     */
    public FeedbackBean(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public String toString() {
        return "FeedbackBean{" +
                "genreName='" + genreName + '\'' +
                ", detail='" + detail + '\'' +
                ", statusName='" + statusName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", status=" + status +
                ", imgs=" + imgs +
                '}';
    }
}
