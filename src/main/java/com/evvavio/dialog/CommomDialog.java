/*
 * Builds a two-button confirmation dialog entirely in code, with no layout resource: a centered
 * black message over a row of two equally wide blue text buttons. Each tap passes the dialog and
 * the button's index to the listener given at construction.
 */
package com.evvavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.DXUIViewUtils;

/**
 * A message with a left (0) and a right (1) button; a click goes to the listener, whose own OnClick
 * closes the dialog.
 */
public class CommomDialog extends Dialog {

    /**
     * Subclasses that override OnClick must call super or dismiss the dialog themselves, otherwise
     * the dialog stays open after a tap.
     */
    public static class OnButtonClickListener {
        public void OnClick(CommomDialog dialog, int btnType) {
            dialog.dismiss();
        }
    }

    private final String mContent;
    private final String[] mButtons;
    /**
     * Must be non-null; it is called on every button tap without a check.
     */
    private final OnButtonClickListener mListener;

    public CommomDialog(Context context, String content, String leftBtn, String rightBtn, OnButtonClickListener listener) {
        super(context);
        mContent = content;
        mButtons = new String[]{leftBtn, rightBtn};
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView content = new TextView(getContext());
        content.setText(mContent);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        content.setTextColor(Color.BLACK);
        // The message area is fixed at 80dp tall, whatever the text length.
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DXUIViewUtils.Dp2Px(80)));
        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < 2; i++) {
            // A final copy of the loop index is captured by the click handler, so index 0 reports
            // the left button and 1 the right.
            final int btnType = i;
            TextView button = new TextView(getContext());
            button.setText(mButtons[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            button.setTextColor(Color.parseColor("#249DDD"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnClick(CommomDialog.this, btnType);
                }
            });
            // Zero width with weight 1 splits the row evenly between the two 45dp buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, DXUIViewUtils.Dp2Px(45), 1));
        }
        layout.addView(buttons);
        setContentView(layout);
    }
}
