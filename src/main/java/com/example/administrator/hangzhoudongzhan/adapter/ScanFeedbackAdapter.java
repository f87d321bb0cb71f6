/*
 * Wraps a nullable ScanFeedbackBean list for BaseQuickAdapter, which inflates
 * item_scan_feedback_layout for each entry.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.ScanFeedbackBean;

import java.util.List;

public class ScanFeedbackAdapter extends BaseQuickAdapter<ScanFeedbackBean,BaseViewHolder>{
    public ScanFeedbackAdapter(@Nullable List<ScanFeedbackBean> data) {
        super(R.layout.item_scan_feedback_layout, data);
    }

    /**
     * Writes nothing to the holder, so each row shows the layout exactly as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, ScanFeedbackBean item) {

    }
}
