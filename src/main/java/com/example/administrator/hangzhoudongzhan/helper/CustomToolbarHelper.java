/*
 * Wraps a Toolbar whose layout holds a back icon, a title with an optional down arrow, a search
 * box, left text, right text, a right add view and a right image, and shows, hides or fills each
 * part on request. The constructor looks up every child view once, and later calls work on those
 * cached references, assuming each id exists in the toolbar layout. Most show methods only switch
 * a view from GONE to VISIBLE before setting its content or listener. The right text and right add
 * views share one touch listener that dims them while pressed and, after release, runs the
 * RightClick callback last stored by a showToolBarRightText overload.
 */
package com.example.administrator.hangzhoudongzhan.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;

public class CustomToolbarHelper {

    private Toolbar mToolbar;

    /**
     * Used to resolve color resources and, for the default back action, to finish the hosting
     * activity.
     */
    private Context mContext;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView ivLeft;
    private EditText etSearch;
    private LinearLayout llTitle;
    private TextView tvRight;
    private TextView tvRightAdd;
    private ImageView ivRight;
    private ImageView ivRedPot;
    private ImageView ivTitleArrowDown;
    /**
     * Callback shared by both right text views through right_touchListener; every
     * showToolBarRightText call overwrites it, and overloads without a RightClick argument store
     * null.
     */
    RightClick rightClick;

    public CustomToolbarHelper(Context context, Toolbar toolBar){
        this.mToolbar = toolBar;
        this.mContext = context;
        // Views are looked up here so the public methods never search the hierarchy again.
        initToolbarUI();
    }

    public void initToolbarUI() {

        // Each lookup returns null if the toolbar layout lacks the id; the two setOnTouchListener
        // calls below would then throw, and other methods would fail when they touch the missing
        // view.
        ivBack = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_back);
        etSearch = (EditText) mToolbar.findViewById(R.id.et_toolbar_search);
        tvTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        tvRight = (TextView) mToolbar.findViewById(R.id.tv_toolbar_right);
        ivLeft = (TextView) mToolbar.findViewById(R.id.iv_toolbar_left_text);
        tvRightAdd = (TextView) mToolbar.findViewById(R.id.tv_toolbar_right_add);//右边添加按钮
        ivRight = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_right_img);
        ivRedPot = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_red_pot);
        ivTitleArrowDown = (ImageView) mToolbar.findViewById(R.id.iv_title_arrow_down);
        llTitle = (LinearLayout) mToolbar.findViewById(R.id.ll_title);

        // Only these two text views get the dimming press feedback; the right image uses a plain
        // click listener.
        tvRight.setOnTouchListener(right_touchListener);
        tvRightAdd.setOnTouchListener(right_touchListener);

    }

    /**
     * Takes a packed ARGB color value, not a color resource id.
     */
    public void setBackGroundColor(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void hideToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public void showToolBarLeftBack() {

        // The default action finishes the hosting activity; if the context is not an
        // AppCompatActivity, the icon shows but a click does nothing.
        showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof AppCompatActivity)
                    ((AppCompatActivity) mContext).finish();
            }
        });

    }

    public void showToolBarLeftBack(View.OnClickListener clickListener) {

        // Visibility is only raised from GONE, so an INVISIBLE icon stays invisible; the other
        // show methods follow the same rule.
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(clickListener);

    }

    /**
     * resId is a drawable resource that replaces the back icon image before the listener is
     * attached.
     */
    public void showToolBarLeftBack(View.OnClickListener clickListener,int resId) {

        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
        }

        ivBack.setImageResource(resId);

        ivBack.setOnClickListener(clickListener);

    }

    /**
     * hide toolbar leftImg
     */
    public void hideToolBarLeftBack() {
        if (ivBack.getVisibility() == View.VISIBLE) {
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * title + arrow
     */
    public void showTitleArrowDown(View.OnClickListener onClickListener) {
        if (ivTitleArrowDown.getVisibility() == View.GONE) {
            ivTitleArrowDown.setVisibility(View.VISIBLE);
        }
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        // The listener goes on the whole title container, so taps on the title text or on the
        // arrow both reach it.
        llTitle.setOnClickListener(onClickListener);
    }

    public void showToolBarTitle(String title) {
        // Delegates with the white color resource as the default text color.
        showToolBarTitle(title, mContext.getResources().getColorStateList(R.color.white));
    }

    public void showToolBarTitle(String title,int resColor) {
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        // resColor is a color resource id resolved to a ColorStateList; the visibility check is
        // repeated by the callee.
        showToolBarTitle(title, mContext.getResources().getColorStateList(resColor));
    }

    public void showToolBarTitle(String title,ColorStateList colorStateList) {
        if (tvTitle.getVisibility() == View.GONE) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        tvTitle.setTextColor(colorStateList);
    }

    public void showToolBarLeftText(String text) {
        if (ivLeft.getVisibility() == View.GONE) {
            ivLeft.setVisibility(View.VISIBLE);
        }
        ivLeft.setText(text);
    }

    /**
     * Exposes the title view for callers that need styling beyond text and color.
     */
    public TextView getToolBarTitle() {
        return tvTitle;
    }

    public void hideToolBarTitle() {
        if (tvTitle.getVisibility() == View.VISIBLE) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void showSearchEdit() {
        // Focus is cleared only when the field switches from GONE to visible; an already visible
        // field keeps its focus.
        if (etSearch.getVisibility() == View.GONE) {
            etSearch.setVisibility(View.VISIBLE);
            etSearch.clearFocus();
        }
    }

    public void showSearchEdit(String hint) {
        // The hint is applied only in the GONE-to-visible case, so calling this again on a visible
        // field leaves the old hint.
        if (etSearch.getVisibility() == View.GONE) {
            etSearch.setVisibility(View.VISIBLE);
            etSearch.clearFocus();
            SpannableString ss = new SpannableString(hint);//定义hint的值
            etSearch.setHint(ss);
        }
    }

    public void hideSearchEdit() {
        if (etSearch.getVisibility() == View.VISIBLE) {
            etSearch.setVisibility(View.GONE);
        }
    }

    public String getSearchEditToString() {
        // Returns the trimmed text, so "  bus " gives "bus" and an entry of only spaces gives an
        // empty string.
        return etSearch.getText().toString().trim();
    }

    public void showToolBarRightText(String text) {
        // Every right text overload ends in the three-argument ColorStateList version; this one
        // passes a null callback, clearing any stored one.
        showToolBarRightText(text, mContext.getResources().getColorStateList(R.color.white));
    }

    public void showToolBarRightText(String text,int resColor) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        showToolBarRightText(text, mContext.getResources().getColorStateList(resColor));
    }

    public void showToolBarRightText(String text, ColorStateList colorStateList) {
        // Passing null here clears any RightClick stored by an earlier call.
        showToolBarRightText(text, colorStateList, null);
    }

    public void showToolBarRightText(String text,RightClick rightClick) {
        showToolBarRightText(text, mContext.getResources().getColorStateList(R.color.white),rightClick);
    }

    public void showToolBarRightText(String text,int resColor,RightClick rightClick) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        showToolBarRightText(text, mContext.getResources().getColorStateList(resColor), rightClick);
    }

    public void showToolBarRightText(String text, ColorStateList colorStateList,RightClick rightClick) {
        if (tvRight.getVisibility() == View.GONE) {
            tvRight.setVisibility(View.VISIBLE);
        }
        // Stored in the shared field, so the same callback also fires when the right add view is
        // released.
        this.rightClick=rightClick;
        tvRight.setText(text);
        tvRight.setTextColor(colorStateList);
    }

    /**
     * hide right text view
     */
    public void hideToolBarRightText() {
        if (tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * The image uses an ordinary click listener, so it gets no press dimming and does not trigger
     * RightClick.
     */
    public void showToolBarRightImage(View.OnClickListener onClickListener, int imgId) {
        if (ivRight.getVisibility() == View.GONE) {
            ivRight.setVisibility(View.VISIBLE);
        }
        ivRight.setImageResource(imgId);
        ivRight.setOnClickListener(onClickListener);
    }

    /**
     * Returning true on DOWN lets this view receive the rest of the gesture. The view dims to 0.3
     * alpha while pressed, until the gesture ends or is cancelled.
     */
    View.OnTouchListener right_touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.3f);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setAlpha(0.3f);
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Restoring alpha and running the callback wait 100 ms, so the dimmed state stays
                // visible briefly after release; the callback runs on any UP, wherever the finger
                // was lifted, and uses whatever rightClick holds when the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);
                        if (rightClick!=null){
                            rightClick.rightClick();
                        }
                    }
                }, 100);
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture restores full opacity without firing the callback.
                v.setAlpha(1f);
            }
            return false;
        }


    };

    /**
     * Implemented by screens that want a call after the right text or right add view is released.
     */
    public interface RightClick{
        void rightClick();
    }

}
