/*
 * Builds a horizontal white bar with a text label that takes all spare width and a 40dp square
 * icon at the right end. Only a tap on the icon reaches the registered NaviButtonListener, and the
 * text itself is not clickable. Text, color and icon are all set from outside after construction.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.DXUIViewUtils;

/**
 * 导航页底部：路线描述文字和按钮图标，点击图标通知NaviButtonListener
 */
public class NaviButtonView extends LinearLayout {

    public interface NaviButtonListener {
        void OnNaviButtonClicked();
    }

    private TextView mTextView;
    private ImageView mImageView;
    private NaviButtonListener mListener = null;

    public NaviButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        mTextView = new TextView(context);
        mTextView.setTextSize(16);
        mTextView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the label fill whatever width the fixed-size icon leaves.
        addView(mTextView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mImageView = new ImageView(context);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set, or after it is set to null, are
                // dropped.
                if (mListener != null)
                    mListener.OnNaviButtonClicked();
            }
        });
        addView(mImageView, new LayoutParams(DXUIViewUtils.Dp2Px(40), DXUIViewUtils.Dp2Px(40)));
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setImageSource(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setNaviButtonListener(NaviButtonListener listener) {
        mListener = listener;
    }
}
