package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

/**
 * 反馈条目（/api/serve/reply、/api/serve/comment）：字段同 FeedbackBean，图片列表以 getImgs 取
 */
public class NineFeedBackBean extends FeedbackBean {

    public NineFeedBackBean() {
        super(null);
    }

    public List<String> getImgs() {
        return getImageList();
    }
}
