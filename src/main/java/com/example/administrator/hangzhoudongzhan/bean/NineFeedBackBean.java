package com.example.administrator.hangzhoudongzhan.bean;

import java.util.List;

/**
 * The same record of /api/serve/reply and /api/serve/comment as FeedbackBean, under the getter its adapter reads.
 */
public class NineFeedBackBean extends FeedbackBean {

    public NineFeedBackBean(List<String> imgs) {
        super(imgs);
    }

    public List<String> getImgs() {
        return getImageList();
    }
}
