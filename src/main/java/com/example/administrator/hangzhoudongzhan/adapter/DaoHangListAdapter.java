/*
 * Shows map app names as a list, one text row per entry.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;

import java.util.List;

/**
 * 导航：可选的地图应用列表
 */
public class DaoHangListAdapter extends BaseAdapter {
    private List<String> mapApps;
    private Context context;

    public DaoHangListAdapter(List<String> mapApps, Context context) {
        this.mapApps = mapApps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mapApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mapApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused. Passing false keeps the new row from being
            // attached to the list here, while it still gets the parent's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daohang_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_daohang_name)).setText(mapApps.get(position));
        return convertView;
    }
}
