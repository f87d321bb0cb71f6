/*
 * Lists hot news items as a thumbnail plus a title and reports a tapped item by index.
 * onBindViewHolder loads the thumbnail through GlideHelper and sets the trimmed name. On the row's
 * LinearLayout it also sets this adapter as the click listener and the position as the tag.
 * onClick reads the tag back and forwards the view and index to the OnItemClickListener when one
 * has been set.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.NewsBean;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.listener.OnItemClickListener;

import java.util.List;

/**
 * 热点新闻列表适配器
 *
 */
public class HotNewsRecycleViewAdapter extends RecyclerView.Adapter<HotNewsRecycleViewAdapter.HotNewsRecycleViewHolder> implements View.OnClickListener {

    /**
     * Held by reference and must not be null, because getItemCount calls size on it.
     */
    private List<NewsBean> newsBeans;

    public HotNewsRecycleViewAdapter(List<NewsBean> newsBeans){
        this.newsBeans = newsBeans;
    }

    @Override
    public HotNewsRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotnews_recycle,parent,false);
        return new HotNewsRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotNewsRecycleViewHolder holder, int position) {
        GlideHelper.setImg(newsBeans.get(position).getThumb(),holder.mImg);
        // Each name must be non-null, because trim is called on it directly; leading and trailing
        // whitespace is dropped.
        holder.textView.setText(newsBeans.get(position).getName().trim());
        holder.lin.setOnClickListener(this);
        // The position is written on every bind, so a recycled row reports its current index, not
        // the one it first showed.
        holder.lin.setTag(position);
    }

    @Override
    public int getItemCount() {
        return newsBeans.size();
    }

    class HotNewsRecycleViewHolder extends RecyclerView.ViewHolder{
        ImageView mImg ;
        TextView textView;
        LinearLayout lin;
        public HotNewsRecycleViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.item_hotnews_img);
            textView = (TextView) itemView.findViewById(R.id.item_hotnews_text);
            lin = (LinearLayout) itemView.findViewById(R.id.item_hotnews_lin);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; the tag holds an Integer that is unboxed by the
        // cast.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

}
