/*
 * Lists PartyBean.NavsBean entries with BaseQuickAdapter, one item_party row per entry.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.PartyBean;

import java.util.List;

public class PartyAdapter extends BaseQuickAdapter<PartyBean.NavsBean,BaseViewHolder>{
    public PartyAdapter(@Nullable List<PartyBean.NavsBean> data) {
        super(R.layout.item_party, data);
    }

    /**
     * Called for each bound item. Only the POI name is written, into the R.id.tv text view.
     */
    @Override
    protected void convert(BaseViewHolder helper, PartyBean.NavsBean item) {
        helper.setText(R.id.tv,item.getPoiName());
    }
}
