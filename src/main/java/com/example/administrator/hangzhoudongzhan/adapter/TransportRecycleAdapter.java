/*
 * Shows big-bus entries from TransitBigBusBean in a RecyclerView, with item_transit_listview as
 * every row's layout. BaseQuickAdapter calls convert once for each item to bind it.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.TransitBigBusBean;

import java.util.List;

/**
 * 大巴车BBS recycleview
 */

public class TransportRecycleAdapter extends BaseQuickAdapter<TransitBigBusBean.DataListBean, BaseViewHolder> {

    public TransportRecycleAdapter(@Nullable List<TransitBigBusBean.DataListBean> data) {
        super(R.layout.item_transit_listview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransitBigBusBean.DataListBean item) {
        // Only the name text is set; the row's other views keep their layout values.
        helper.setText(R.id.item_transit_name, item.getName());
    }
}
