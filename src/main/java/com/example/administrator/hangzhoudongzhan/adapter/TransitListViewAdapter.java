/*
 * Lists transit stops with a "go here" control on each row. The adapter itself is the click
 * listener for every such control. The row index is stored as a tag on the control, read back on
 * click and passed to the registered listener's goHere.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.TransitBusBean;
import com.example.administrator.hangzhoudongzhan.listener.OnTransitListViewChechListener;

import java.util.List;

/**
 * 公交站点列表，每行带“去这里”
 */
public class TransitListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<TransitBusBean> beanList;
    private OnTransitListViewChechListener listener;

    public TransitListViewAdapter(Context mContext, List<TransitBusBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    public void setOnTransitCheckGoHereListener(OnTransitListViewChechListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, and recycled views are reused as they come.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transit_listview, null);
        }
        ((TextView) view.findViewById(R.id.item_transit_name)).setText(beanList.get(i).getName());
        View goHere = view.findViewById(R.id.item_transit_go);
        goHere.setOnClickListener(this);
        // The tag is rewritten on every bind, so a recycled row always reports its current
        // position.
        goHere.setTag(R.integer.detail, i);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reads the Integer stored under the same key in getView. Clicks are ignored while no
            // listener is set.
            listener.goHere((Integer) v.getTag(R.integer.detail));
        }
    }
}
