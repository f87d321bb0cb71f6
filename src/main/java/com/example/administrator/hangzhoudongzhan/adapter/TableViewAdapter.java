/*
 * Flattens a header array and BigScreenContentBean rows into one list of cell strings for a
 * six-column TableView grid drawn by a RecyclerView. onBindViewHolder picks each cell's size and
 * color from its index and text. A tap is turned into a row and column using the table's
 * columnCount, then passed to the TableView's listener.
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
import com.example.administrator.hangzhoudongzhan.bean.BigScreenContentBean;
import com.example.administrator.hangzhoudongzhan.view.TableView;

import java.util.ArrayList;
import java.util.List;

public class TableViewAdapter extends RecyclerView.Adapter<TableViewAdapter.CallViewHolder>{

    /**
     * Cell texts in reading order. Each data row adds serial, start station, end station, time
     * point, ticket check and state.
     */
    List<String> mList;
    TableView mTableView;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void itemClickListener(int position);
    }

    /**
     * Header strings come first, so with a six-entry header the first data cell is at index 6.
     * Rows are read from the table's data, and list only sets how many are read, so tableView.data needs
     * at least list.size() entries.
     */
    public TableViewAdapter(TableView tableView, List<BigScreenContentBean> list, String[]header) {
        // Only the header and the first list.size() entries of tableView.data are copied in, so
        // later edits to either do not change mList.
        mTableView = tableView;
        mList = new ArrayList<>();
        if (header != null) {
            for (int i = 0; i < header.length; i++) {
                mList.add(header[i]);
            }
        }
        if(list!=null){
            for(int i =0;i<list.size();i++){
                mList.add(tableView.data.get(i).getSerial());
                mList.add(tableView.data.get(i).getStartStation());
                mList.add(tableView.data.get(i).getEndStation());
                mList.add(tableView.data.get(i).getTimePoint());
                mList.add(tableView.data.get(i).getTicket_check());
                mList.add(tableView.data.get(i).getState());
            }
        }
    }

    /**
     * 得到条目布局
     */
    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cell, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CallViewHolder holder, final int position) {
        // 给每个条目内容赋值

        if(position<6){
            holder.title.setTextColor(Color.parseColor("#666666"));
            holder.title.setTextSize(12);
        }else {
            holder.title.setTextSize(14);
        }
        // Indexes 6, 12, 18 and so on are the serial column of each data row and get #0096FF. All
        // other cells, header included, are colored by their text. For example, a state cell at
        // index 11 reading "晚点" gets #FE4032, and one reading "正点" gets #00BC9C.
        if(position==0||position%6!=0){
            if(mList.get(position).equals("晚点")){
                holder.title.setTextColor(Color.parseColor("#FE4032"));
            }else if(mList.get(position).equals("正点")){
                holder.title.setTextColor(Color.parseColor("#00BC9C"));
            }else {
                holder.title.setTextColor(Color.parseColor("#333333"));
            }
        }else {
           holder.title.setTextColor(Color.parseColor("#0096FF"));
        }


        holder.title.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Header cells count as row 0. With columnCount 6, index 13 reports row 2, column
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
