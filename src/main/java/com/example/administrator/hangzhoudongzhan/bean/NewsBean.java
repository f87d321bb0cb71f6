/*
 * Read-only news item; HomeFragment lists these and, on a tap, passes thumb, name and content to
 * NewsContentActivity as the extras img, title and data.
 */
package com.example.administrator.hangzhoudongzhan.bean;

public class NewsBean {
    private String name;
    private String thumb;
    private String content;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

}
