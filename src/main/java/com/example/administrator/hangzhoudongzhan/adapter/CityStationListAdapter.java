/*
 * Lists the railway station names of one city, with one highlighted row, using the same row layout
 * as the city list. The list starts empty. The caller fills it through setData and moves the
 * highlight through setCheckPosition, and each of these redraws the list. getView recycles rows
 * through a ViewHolder kept in the view tag, and initData sets each row's colour and station name.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市车站列表
 *
 */
public class CityStationListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is first called.
     */
    private List<? extends CityBean.RailwayListBean> cityBeans= new ArrayList<>();
    private int checkPosition = -1;

    public CityStationListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return cityBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return cityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setData(List<? extends CityBean.RailwayListBean> cityBeans){
        // The list is held by reference and must not be null, because getCount calls size on it at
        // the next redraw.
        this.cityBeans = cityBeans;
        notifyDataSetChanged();
    }

    public void setCheckPosition(int checkPosition){
        // setData does not reset this index, so the same position stays highlighted after new data
        // is set.
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subway_line_list,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initData(viewHolder,position);
        return convertView;
    }

    private void initData(ViewHolder viewHolder,int position){
        // Both branches set a colour because a recycled row may still show the highlight of its
        // earlier position.
        if(checkPosition == position){
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.main_color));
        }else {
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.dialog_text));
        }
        viewHolder.mTextView.setText(cityBeans.get(position).getRailwayName());
    }


    class ViewHolder{
        TextView mTextView;
        ViewHolder(View view){
            mTextView = view.findViewById(R.id.item_subway_lintext);
        }
    }
}
