/*
 * A vertical LinearLayout with a built-in header row holding a title and an arrow; setView adds
 * one content view below it. Tapping the header toggles the content between VISIBLE and GONE and
 * swaps the arrow image, and setOpen keeps the two in step.
 */
package com.example.administrator.hangzhoudongzhan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;

/**
 * 可折叠的栏目：标题行 + 内容，点标题展开/收起内容
 */
public class MyDownView extends LinearLayout {

    private final TextView titleTv;
    private final ImageView arrowIv;
    private View content;

    public MyDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels; at density 2.0 this is 24 px of padding, and the arrow becomes 48 px
        // square.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(context);
        titleTv.setTextSize(16);
        titleTv.setTextColor(getResources().getColor(R.color.main_color));
        arrowIv = new ImageView(context);
        arrowIv.setImageResource(R.drawable.down_img);
        // Width 0 with weight 1 lets the title take all the row space left of the arrow.
        header.addView(titleTv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrowIv, new LayoutParams(pad * 2, pad * 2));
        addView(header);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setView do nothing, because there is no content yet to fold.
                if (content != null) {
                    setOpen(content.getVisibility() != VISIBLE);
                }
            }
        });
    }

    /** Puts content under the title (moving it here if it sits elsewhere) and shows the section folded. */
    public void setView(View content, String title) {
        this.content = content;
        titleTv.setText(title);
        if (content.getParent() != this) {
            // addView throws if the view still has another parent, so it is detached first.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
        }
        // Every call resets the section to folded, even for content that was already here.
        setOpen(false);
    }

    private void setOpen(boolean open) {
        content.setVisibility(open ? VISIBLE : GONE);
        arrowIv.setImageResource(open ? R.drawable.up_img : R.drawable.down_img);
    }
}
