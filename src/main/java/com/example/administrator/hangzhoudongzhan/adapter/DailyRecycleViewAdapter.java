/*
 * Shows advertisement thumbnails in a RecyclerView and reports taps by item index. Each created
 * item view gets this adapter as its click listener. onBindViewHolder loads the thumbnail through
 * GlideHelper and writes the position into the image view's tag. onClick casts the clicked view's
 * tag to an int and forwards it to the OnItemClickListener, if one has been set.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.AdvertisementBean;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常页面的图片适配器
 *
 */
public class DailyRecycleViewAdapter extends RecyclerView.Adapter<DailyRecycleViewAdapter.DailyRecycleViewHolder> implements View.OnClickListener {

    private List<AdvertisementBean> beans = new ArrayList<>();

    public DailyRecycleViewAdapter(List<AdvertisementBean> beans){
        this.beans = beans;
    }

    @Override
    public DailyRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_recycle,parent,false);
        DailyRecycleViewHolder dailyRecycleViewHolder = new DailyRecycleViewHolder(view);
        // One listener instance serves every row. Rows are told apart only by the tag written
        // during binding.
        view.setOnClickListener(this);
        return dailyRecycleViewHolder;
    }

    @Override
    public void onBindViewHolder(DailyRecycleViewHolder holder, int position) {
        GlideHelper.setImg(beans.get(position).getThumb(),holder.mImg);
        // The tag is rewritten on every bind, so a recycled view carries its current position
        // rather than the one it was created for.
        holder.mImg.setTag(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class DailyRecycleViewHolder extends RecyclerView.ViewHolder{
        ImageView mImg ;
        public DailyRecycleViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.item_daily_img);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

}
