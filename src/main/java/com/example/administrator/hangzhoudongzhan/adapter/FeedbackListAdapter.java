/*
 * Binds feedback entries and builds placeholder image views from the size of each entry's image
 * list. The image count decides the layout. With four or more images, outsideLL gets one
 * horizontal row per full group of four, plus a shorter row for any remainder. With fewer than
 * four, all the image views go straight into imageLL. Every image view shows the same default
 * drawable, and both containers are emptied at the start of each bind.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the list of feedback, including placeholders for the feedback images.
 *
 */
public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.CommentViewHolder> {
    private Context mContext;
    private ArrayList<FeedbackBean> mList;
    /**
     * Rows of four built by every bind are appended here, and this list is then set as outsideLL's
     * tag.
     */
    private List<LinearLayout> lsLinearLayout = new ArrayList<>();
    /**
     * Image views built for short image lists are appended here on every bind; the list becomes
     * imageLL's tag.
     */
    private List<ImageView> lsImageView = new ArrayList<>();

    public FeedbackListAdapter(Context context, ArrayList<FeedbackBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // A recycled holder still shows the image rows of its earlier item: they are built anew.
        holder.outsideLL.removeAllViews();
        // Clearing the tags makes the later getTag checks pass, so the image views are rebuilt on
        // every bind.
        holder.outsideLL.setTag(null);
        holder.imageLL.removeAllViews();
        holder.imageLL.setTag(null);

        // display feedback images

        int groupNumInt = mList.get(position).getImageList().size() / 4;
        // Worked example: 10 images give groupNumInt 2 and groupLastNum 2, so two rows of four and
        // one row of two. 3 images give 0 and 3, so the else branch puts three views into imageLL.
        int groupLastNum = mList.get(position).getImageList().size() % 4;

        if (groupNumInt != 0) {  // at least 4 images: one row per 4 images

            // The tag marks a holder whose rows are built for this item.
            if (holder.outsideLL.getTag() == null) {
                for (int i = 0; i < groupNumInt; i++) {
                    LinearLayout ll = new LinearLayout(mContext);
                    // Each row spans the parent's width and takes its height from its images.
                    LinearLayout.LayoutParams paraParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(paraParam);
                    // A full group always holds four image views; the remainder row below gets
                    // only groupLastNum.
                    for (int j = 0; j < 4; j++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        iv.setLayoutParams(param);
                        // Only the placeholder drawable is set; no picture from the bean is loaded
                        // here.
                        iv.setImageResource(R.drawable.default_avator);
                        ll.addView(iv);
                    }
                    lsLinearLayout.add(ll);

                    holder.outsideLL.addView(ll);
                }

                // With exactly 8 images, groupLastNum is 0 and no extra row is added.
                if (groupLastNum != 0) {
                    LinearLayout ll = new LinearLayout(mContext);
                    LinearLayout.LayoutParams paraParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(paraParam);
                    for (int j = 0; j < groupLastNum; j++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        iv.setLayoutParams(param);
                        iv.setImageResource(R.drawable.default_avator);
                        ll.addView(iv);
                    }
                    holder.outsideLL.addView(ll);
                }

                // The tag is the adapter-wide row list, not only this item's rows, and the next
                // bind clears it before any check.
                holder.outsideLL.setTag(lsLinearLayout);
            }

        } else if (holder.imageLL.getTag() == null) {

            // Handles fewer than four images, so at most three views are added; an empty list adds
            // none. In the four-or-more case imageLL stays empty after clearing.
            for (int i = 0; i < mList.get(position).getImageList().size(); i++) {
                ImageView iv = new ImageView(mContext);
                iv.setImageResource(R.drawable.default_avator);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(param);
                holder.imageLL.addView(iv);
                lsImageView.add(iv);
            }
            holder.imageLL.setTag(lsImageView);

        }
    }

    @Override
    public int getItemCount() {
        // mList is held by reference, so the count follows the caller's list.
        return mList.size();
    }

    /**
     * Looks up the row's views once per created view. imageLL and outsideLL are the containers
     * that onBindViewHolder fills with image views.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        ImageView avator;
        TextView user_name;
        TextView time;
        TextView comment;
        LinearLayout imageLL;
        LinearLayout outsideLL;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avator = itemView.findViewById(R.id.feedback_user_avator);
            user_name = itemView.findViewById(R.id.feedback_user_name);
            time = itemView.findViewById(R.id.feedback_timestamp);
            comment = itemView.findViewById(R.id.feedback_detail);
            imageLL = itemView.findViewById(R.id.feedback_image_ll);
            outsideLL = itemView.findViewById(R.id.feedback_outside_ll);
        }
    }
}
