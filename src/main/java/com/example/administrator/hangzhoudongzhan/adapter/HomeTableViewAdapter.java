/*
 * Flattens a table into one list of cell strings for a RecyclerView: header cells first, then six
 * strings per train row. The constructor copies the optional header array and reads six fields per
 * row from the TableView's own data. onBindViewHolder styles each cell by its position and text. A
 * tap turns the flat position back into a row and column for the TableView's listener.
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

public class HomeTableViewAdapter extends RecyclerView.Adapter<HomeTableViewAdapter.CallViewHolder> {

    private OnItemClickListener mItemClickListener;
    TableView mTableView;
    List<String> mList;
    public HomeTableViewAdapter(TableView mTableView, List<BigScreenContentBean> beans, String[] detail){
        this.mTableView = mTableView;
        mList = new ArrayList<>();
        // A null header array adds no header cells.
        if(detail != null){
            for(int i = 0;i<detail.length;i++){
                mList.add(detail[i]);
            }
        }
        if(beans != null){
            // beans sets only how many rows are read. The values come from mTableView.data, which
            // must hold at least beans.size() entries.
            for(int i = 0;i< beans.size();i++){
                // Six strings per row in fixed order: serial, start, end, time, ticket check,
                // state. With a six-cell header, row r's state sits at flat index 6 + 6r + 5, so
                // row 0's state is at 11.
                mList.add(mTableView.data.get(i).getSerial());
                mList.add(mTableView.data.get(i).getStartStation());
                mList.add(mTableView.data.get(i).getEndStation());
                mList.add(mTableView.data.get(i).getTimePoint());
                mList.add(mTableView.data.get(i).getTicket_check());
                mList.add(mTableView.data.get(i).getState());
            }
        }

    }
    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cell,parent,false));
    }

    @Override
    public void onBindViewHolder(CallViewHolder holder, final int position) {
        // The first six cells are styled as the header row, which assumes the header array has six
        // entries.
        if(position < 6){
            holder.title.setTextColor(Color.parseColor("#999999"));
            holder.title.setTextSize(12);
        }else{
            holder.title.setTextSize(14);
        }
        // With a six-cell header, positions 6, 12, 18 and so on are the serial cells that start
        // each data row. They turn blue, and this check runs before the status-text checks.
        if (position != 0 && position % 6 == 0) {
            holder.title.setTextColor(Color.parseColor("#0096FF"));
        }else if(mList.get(position).equals("晚点")){
            holder.title.setTextColor(Color.parseColor("#FF4081"));
        }else if(mList.get(position).equals("正点")){
            holder.title.setTextColor(Color.parseColor("#ffb93221"));
        }else {
            // the header row keeps its grey
            holder.title.setTextColor(Color.parseColor(position < 6 ? "#999999" : "#666666"));
        }

        holder.title.setText(mList.get(position));
        // The captured position is the one from bind time. mList is filled once in the constructor
        // and this adapter never changes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTableView.mTableItemClickListener != null){
                    // Row and column come from the TableView's column count. With 6 columns,
                    // position 13 gives row 2 and column 1, where row 0 is the header.
                    mTableView.mTableItemClickListener.itemClickListener(mList.get(position),position/mTableView.columnCount,position%mTableView.columnCount);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CallViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        RelativeLayout container;

        public CallViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.container);
        }
    }

    //设置Item 点击事件
    public void setOnItemClickListener(HomeTableViewAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Callback type accepted by setOnItemClickListener, taking one int.
     */
    public interface OnItemClickListener{
        void itemClickListener(int id);
    }

}
