/*
 * Feeds a list of image URLs to a RollPagerView banner through LoopPagerAdapter. Each page is a
 * center-cropped ImageView loaded with Glide.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.hangzhoudongzhan.view.binner.LoopPagerAdapter;
import com.example.administrator.hangzhoudongzhan.view.binner.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class RollPagerAdapter extends LoopPagerAdapter {
    private List<String> ims;
    private Context mContext;

    /**
     * The URL list is kept by reference, not copied, so getRealCount follows later edits to it.
     */
    public RollPagerAdapter(RollPagerView viewPager, List<String> ims, Context mContext) {
        super(viewPager);
        this.ims = ims;
        this.mContext = mContext;
    }

    /**
     * A banner without images, loading with the banner's context.
     */
    public RollPagerAdapter(RollPagerView viewPager) {
        this(viewPager, new ArrayList<String>(), viewPager.getContext());
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built on every call, and position must be a valid index into ims.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(ims.get(position)).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return ims.size();
    }
}
