/*
 * Binds NineFeedBackBean feedback entries into item_feedback_layout rows, showing time, detail and
 * a nine-cell image grid. Every ViewHolder gives its grid the one shared mAdapter, whose
 * onDisplayImage loads each URL through GlideHelper. onBindViewHolder supplies the URL list for
 * each row. The user name comes from LoginHelper rather than from the bean, so all rows carry the
 * same name.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.NineFeedBackBean;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

public class NineFeedBackAdapter extends RecyclerView.Adapter<NineFeedBackAdapter.ViewHolder> {
    private Context mContext;
    private List<NineFeedBackBean> beans;

    public NineFeedBackAdapter(Context mContext, List<NineFeedBackBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView avator;
        TextView user_name;
        TextView time;
        TextView comment;
        LinearLayout imageLL;
        LinearLayout outsideLL;
        private NineGridImageView nineImg;

        /**
         * This runs only from onCreateViewHolder, after the outer adapter is built. By then the
         * mAdapter field initializer has already run, so setAdapter gets a non-null value. imageLL
         * is hidden here once and this adapter never shows it again.
         */
        public ViewHolder(View itemView){
            super(itemView);
            avator = (ImageView)itemView.findViewById(R.id.feedback_user_avator);
            user_name = (TextView)itemView.findViewById(R.id.feedback_user_name);
            time = (TextView)itemView.findViewById(R.id.feedback_timestamp);
            comment = (TextView)itemView.findViewById(R.id.feedback_detail);
            imageLL = (LinearLayout)itemView.findViewById(R.id.feedback_image_ll);
            imageLL.setVisibility(View.GONE);
            outsideLL = (LinearLayout)itemView.findViewById(R.id.feedback_outside_ll);
            nineImg = (NineGridImageView) itemView.findViewById(R.id.ngiv_nine_grid);
            nineImg.setAdapter(mAdapter);

        }
    }

    /**
     * The grid calls this once per image. Null or empty URLs are skipped and leave that ImageView
     * as it was.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url) {
            if(!TextUtils.isEmpty(url)) {
                Log.e("tyx", url);
                GlideHelper.setImg(url, imageView);
            }
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.time.setText(beans.get(position).getCreateTime());
        holder.user_name.setText(LoginHelper.getName());
        holder.comment.setText(beans.get(position).getDetail());
        // getImgs() must not be null here. Both branches set visibility because a recycled holder
        // may still be hidden or shown from an earlier row.
        if(beans.get(position).getImgs().size()>0) {
            holder.nineImg.setImagesData(beans.get(position).getImgs());
            holder.nineImg.setVisibility(View.VISIBLE);
        }else {
            holder.nineImg.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

}
