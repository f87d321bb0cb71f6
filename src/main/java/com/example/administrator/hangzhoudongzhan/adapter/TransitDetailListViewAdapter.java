/*
 * Backs a list view with one row per TransitDetailBean. Each row shows a name, a ticket price, an
 * outward leg, the same leg reversed, and a "go here" tap area. getView reuses a recycled row when
 * one is passed in, keeping its ViewHolder in the view's tag. initData then fills the holder from
 * the bean at that position. Taps on the go-here area reach this adapter's onClick, which reads
 * the row position stored on the tapped view and forwards it to the listener, if one is set.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.bean.TransitDetailBean;
import com.example.administrator.hangzhoudongzhan.listener.OnDetailListViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多少路途乘公交路径显示Adapter
 */

public class TransitDetailListViewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The constructor replaces this empty list with the caller's list as given, so getCount and
     * getItem follow later changes to that list.
     */
    private List<TransitDetailBean> beanList = new ArrayList<>();
    private Context mContext;
    private OnDetailListViewClickListener listener;

    public TransitDetailListViewAdapter(Context mContext, List<TransitDetailBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    /**
     * May be null, and may be set after rows are shown, because onClick reads this field only at
     * tap time.
     */
    public void setDetailListViewClickListener(OnDetailListViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle. The row is inflated and a holder is bound
        // and stored in the tag, so later calls for this view take the else branch.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transit_detail_listview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs for both new and recycled rows, so every text is overwritten with the current
        // bean's values.
        initData(i, holder);
        return view;
    }

    private void initData(int i, ViewHolder holder) {
        holder.detailName.setText(beanList.get(i).getName());
        // The price text is the ticket_price string, one space, then the money value. For example,
        // a money value of 12 gives "<label> 12".
        holder.itemTrainsitDetailPrice.setText(mContext.getResources().getString(R.string.ticket_price) +
                " " + beanList.get(i).getMoney());
        holder.detailStartOne.setText(beanList.get(i).getStartStation());
        holder.detailEndOne.setText(beanList.get(i).getEndStation());
        holder.detailEndTimeOne.setText(beanList.get(i).getEndTime());
        holder.detailFirstTimeOne.setText(beanList.get(i).getStartTime());
        // The second leg swaps the first. It starts at the first leg's end station and end time,
        // and ends at its start station and start time.
        holder.detailStartTwo.setText(beanList.get(i).getEndStation());
        holder.detailEndTwo.setText(beanList.get(i).getStartStation());
        holder.detailFirstTimeTwo.setText(beanList.get(i).getEndTime());
        holder.detailEndTimeTwo.setText(beanList.get(i).getStartTime());
        // One adapter instance handles clicks for all rows. The position is rewritten under the
        // R.integer.detail key on every bind, so a recycled row reports its current position.
        holder.goHereLl.setOnClickListener(this);
        holder.goHereLl.setTag(R.integer.detail, i);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on go_here_ll are handled. Any other id does nothing.
        switch (v.getId()) {
            case R.id.go_here_ll:
                if (listener != null) {
                    // The tag always holds the Integer position set in initData.
                    listener.goHereListener((Integer) v.getTag(R.integer.detail));
                }
                break;
        }
    }

    /**
     * Holds one row's views. ButterKnife.bind fills each field from the view whose id is given in
     * its BindView annotation.
     */
    class ViewHolder {

        @BindView(R.id.detail_name)
        TextView detailName;
        @BindView(R.id.item_trainsit_detail_price)
        TextView itemTrainsitDetailPrice;
        @BindView(R.id.detail_start_one)
        TextView detailStartOne;
        @BindView(R.id.detail_end_one)
        TextView detailEndOne;
        @BindView(R.id.detail_lin)
        LinearLayout detailLin;
        @BindView(R.id.detail_first_img)
        ImageView detailFirstImg;
        @BindView(R.id.detail_first_time_one)
        TextView detailFirstTimeOne;
        @BindView(R.id.detail_end_img)
        ImageView detailEndImg;
        @BindView(R.id.detail_end_time_one)
        TextView detailEndTimeOne;
        @BindView(R.id.detail_start_two)
        TextView detailStartTwo;
        @BindView(R.id.detail_end_two)
        TextView detailEndTwo;
        @BindView(R.id.detail_lin_two)
        LinearLayout detailLinTwo;
        @BindView(R.id.detail_first_img_two)
        ImageView detailFirstImgTwo;
        @BindView(R.id.detail_first_time_two)
        TextView detailFirstTimeTwo;
        @BindView(R.id.detail_end_img_two)
        ImageView detailEndImgTwo;
        @BindView(R.id.detail_end_time_two)
        TextView detailEndTimeTwo;
        @BindView(R.id.detail_gohere_img)
        ImageView detailGohereImg;
        @BindView(R.id.detail_gohere)
        TextView detailGohere;
        @BindView(R.id.go_here_ll)
        LinearLayout goHereLl;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
