/*
 * Shows city names in a list and highlights one chosen row. The caller supplies a list of CityBean
 * and moves the highlight with setCheckPosition, which redraws the list. getView reuses row views
 * through a ViewHolder kept in each view's tag. initData then sets each row's colour and city
 * name.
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
 * 城市列表
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> cityBeans= new ArrayList<>();
    /**
     * The value -1 matches no row, so no row is highlighted until setCheckPosition is called.
     */
    private int checkPosition = -1;

    public CityListAdapter(Context context, List<CityBean> cityBeans){
        this.context = context;
        // The caller's list is kept by reference, not copied. Later changes to it appear only
        // after the next notifyDataSetChanged.
        this.cityBeans = cityBeans;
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


    public void setCheckPosition(int checkPosition){
        this.checkPosition = checkPosition;
        // Redraws every visible row, so the old highlighted row loses its colour and the new one
        // gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. The holder stored in the tag
        // lets later calls skip findViewById.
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
        // Both branches set a colour because a recycled row may still carry the highlight colour
        // of the row it showed before.
        if(checkPosition == position){
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.main_color));
        }else {
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.dialog_text));
        }
        viewHolder.mTextView.setText(cityBeans.get(position).getCityName());
    }


    class ViewHolder{
        TextView mTextView;
        ViewHolder(View view){
            mTextView = view.findViewById(R.id.item_subway_lintext);
        }
    }
}
