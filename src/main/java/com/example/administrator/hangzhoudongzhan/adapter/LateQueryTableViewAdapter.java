/*
 * Flattens a header array and a list of LateQueryBean rows into one list of cell strings for a
 * TableView grid drawn by a RecyclerView, with four strings per bean. onBindViewHolder styles each
 * cell from its index alone. A tap on a cell is turned into a row and column using the table's
 * columnCount, then passed to the TableView's own listener.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.LateQueryBean;
import com.example.administrator.hangzhoudongzhan.view.TableView;

import java.util.ArrayList;
import java.util.List;

public class LateQueryTableViewAdapter extends RecyclerView.Adapter<LateQueryTableViewAdapter.CallViewHolder>{

    /**
     * Cell texts in reading order: the header entries first, then stops, arrive time, open time
     * and message for each bean.
     */
    List<String>mList;
    TableView mTableView;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void itemClickListener(int position);
    }


    /**
     * A null header or null list adds nothing for that part. The beans are read once here, so
     * later changes to list do not reach mList.
     */
    public LateQueryTableViewAdapter(TableView tableView, List<LateQueryBean> list, String[]listHead) {
        mTableView = tableView;
        mList = new ArrayList<>();
        if (listHead != null) {
            for (int i = 0; i < listHead.length; i++) {
                mList.add(listHead[i]);
            }
        }
        if(list!=null){
            for(int i =0;i<list.size();i++){
                mList.add(list.get(i).getStops());
                mList.add(list.get(i).getArriveTime());
                mList.add(list.get(i).getOpenTime());
                mList.add(list.get(i).getLateQueryMsg());
            }
        }
    }


    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cell, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CallViewHolder holder, final int position) {
        // 给每个条目内容赋值

        if(position %4 ==3){
            holder.title.setTextColor(Color.parseColor("#FE4032"));
        }else {
            holder.title.setTextColor(Color.parseColor("#666666"));
        }
        // This runs after the column color, so the first four cells always end up #999999 at size
        // 12. Every other cell is reset to 14 because a recycled holder keeps its earlier size.
        if(position<4){
            holder.title.setTextColor(Color.parseColor("#999999"));
            holder.title.setTextSize(12);
        }else {
            holder.title.setTextSize(14);
        }


        holder.title.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Header cells count as row 0. With columnCount 4, index 9 reports row 2, column
                // 1.
                if (mTableView.mTableItemClickListener != null) {
                    mTableView.mTableItemClickListener.itemClickListener(mList.get(position),position/mTableView.columnCount,position%mTableView.columnCount);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // 条目个数
        return mList.size();
    }



    class CallViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout container;

        public CallViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
