/*
 * Builds a horizontal banner on a fixed background color, with a 40dp icon on the left and white
 * 18sp text beside it. Both are filled in later through setImageSource and setText.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.DXUIViewUtils;

/**
 * 导航页顶部的提示：图标和当前路段的提示文字
 */
public class NaviTipView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;

    public NaviTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#249DDD"));
        mImageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(DXUIViewUtils.Dp2Px(40), DXUIViewUtils.Dp2Px(40));
        // The icon has 12dp on each side, so the text starts 64dp from the left edge: 12 + 40 +
        // 12.
        imageParams.setMargins(DXUIViewUtils.Dp2Px(12), 0, DXUIViewUtils.Dp2Px(12), 0);
        addView(mImageView, imageParams);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(18);
        // The label takes the rest of the row width, and its height follows its text.
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageSource(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
