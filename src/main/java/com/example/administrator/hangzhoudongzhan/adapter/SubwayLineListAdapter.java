/*
 * Backs a ListView of subway lines, with one text row per SubwayBean showing its line name.
 * checkPosition records which row is selected and redraws the list. getView then colors each row
 * against that index: blue_main_color for the selected row and dialog_text for the rest.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.SubwayBean;

import java.util.ArrayList;
import java.util.List;

public class SubwayLineListAdapter extends BaseAdapter {
    private Context context;
    private List<SubwayBean> lineBeans = new ArrayList<SubwayBean>();
    /**
     * Index of the selected row. -1 matches no row, so nothing is highlighted until checkPosition
     * is called.
     */
    private int  position=-1;
    public SubwayLineListAdapter(Context context, List<SubwayBean> lineBeans) {
        this.context = context;
        this.lineBeans = lineBeans;
    }
    @Override
    public int getCount() {
        return lineBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return lineBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void checkPosition(int postion){
        this.position=postion;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through the tag: a new view stores its ViewHolder, and a recycled one
        // reads it back.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subway_line_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        initData(holder,position);
        return convertView;
    }

    /**
     * Both colors are set on every call, since a recycled row may still carry the highlight from
     * the row it showed before.
     */
    private void initData(ViewHolder holder, int postion) {
        if(this.position==postion){
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.blue_main_color));
        }else{
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.dialog_text));
        }
        holder.mTextView.setText(lineBeans.get(postion).getLineName());
    }

    class ViewHolder{
        TextView mTextView;

        ViewHolder(View convertView){
            mTextView= (TextView) convertView.findViewById(R.id.item_subway_lintext);

        }
    }
}
