/*
 * Lists TaxiBean entries with BaseQuickAdapter, one item_transit_listview row per entry.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.TaxiBean;

import java.util.List;

public class TaxiRecycleAdapter extends BaseQuickAdapter<TaxiBean,BaseViewHolder>{

    public TaxiRecycleAdapter(@Nullable List<TaxiBean> data) {
        super(R.layout.item_transit_listview, data);
    }

    /**
     * Called for each bound item. Only the name is written, into item_transit_name, so other views
     * in the layout keep their inflated content.
     */
    @Override
    protected void convert(BaseViewHolder helper, TaxiBean item) {
        helper.setText(R.id.item_transit_name,item.getName());
    }
}
