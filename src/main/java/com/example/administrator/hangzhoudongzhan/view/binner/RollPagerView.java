/*
 * A FrameLayout wrapping a ViewPager, with a self-reposting Runnable that advances one page every
 * 3000 ms. setAdapter installs the adapter and restarts the timer, and detaching from the window
 * stops it.
 */
package com.example.administrator.hangzhoudongzhan.view.binner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播图：内含一个 ViewPager，有两页以上时每 3 秒翻到下一页
 */
public class RollPagerView extends FrameLayout {

    private static final int ROLL_DELAY = 3000;
    private final ViewPager viewPager;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // After the last page it wraps to 0; with 400 pages, page 399 moves to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposted even with fewer than two pages, so the timer keeps running until
            // removeCallbacks.
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Removing first keeps repeated setAdapter calls from stacking several timers.
        removeCallbacks(roll);
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
