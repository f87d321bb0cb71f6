/*
 * Backs a list of map search results in which one row is highlighted. The selected index is kept
 * here but changed by the caller through setSelectedPosition. getView paints that row in the
 * highlight color and adds the start-position button to it, while every other row stays dark gray
 * with no button.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.evvavio.utlis.DXUIViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点的结果列表：每行是地点名称和地址，选中的行标为蓝色并显示"设为起点"按钮。
 * 点击名称通知OnPoiItemSelected，点击"设为起点"通知OnStartPositionSelected。
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiItem> mData = new ArrayList<PoiItem>();
    /**
     * Starts at 0, so the first result is highlighted until the caller picks another row.
     */
    private int mSelectedPosition = 0;
    private SelectStartPositionListener mListener = null;

    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    public void setSelectStartPositionListener(SelectStartPositionListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list reference without notifying the list view, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setData(List<PoiItem> data) {
        mData = data;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is built on every call and convertView is not used, so the extra button
        // never carries over to another row.
        PoiItem item = mData.get(position);
        // Example: with mSelectedPosition 2, row 2 gets the highlight color and a button, and rows
        // 0, 1 and 3 are dark gray without one.
        boolean selected = position == mSelectedPosition;

        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(DXUIViewUtils.Dp2Px(12), DXUIViewUtils.Dp2Px(6), DXUIViewUtils.Dp2Px(12), DXUIViewUtils.Dp2Px(6));
        TextView textView = new TextView(mContext);
        textView.setText(item.getTitle() + "\n" + item.getSnippet());
        textView.setTextColor(selected ? DXUIViewUtils.highlightColor : Color.DKGRAY);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.OnPoiItemSelected(position);
            }
        });
        row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (selected) {
            Button button = new Button(mContext);
            button.setText("设为起点");
            // Keeps the button from taking focus inside the list row.
            button.setFocusable(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.OnStartPositionSelected(position);
                }
            });
            row.addView(button);
        }
        return row;
    }
}
