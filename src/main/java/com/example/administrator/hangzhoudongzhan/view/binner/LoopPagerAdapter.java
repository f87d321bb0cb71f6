/*
 * A ViewPager adapter that fakes an endless loop by reporting many more pages than there are items
 * and mapping each page back to an item. Subclasses supply getView and getRealCount; each created
 * page view is its own key object.
 */
package com.example.administrator.hangzhoudongzhan.view.binner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环轮播适配器：页数为实际张数的 100 倍，第 n 页显示第 n % getRealCount() 张
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOPS = 100;

    /**
     * The argument is accepted but not used.
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // With 4 items this gives 400 pages, and page 9 shows item 9 % 4 = 1. With one item or
        // none there is no looping.
        return getRealCount() > 1 ? getRealCount() * LOOPS : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the added view itself as the key.
        return view == object;
    }
}
