/*
 * A dialog built from dialog_custom, with a title, a text and two buttons. The constructor looks
 * up the four text views once; the setters fill them and attach click listeners.
 */
package com.example.administrator.hangzhoudongzhan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;

/**
 * A prompt with a title, a text and a sure and a cancel button.
 */
public class CustomDialog extends Dialog {

    private final TextView title;
    private final TextView content;
    private final TextView sure;
    private final TextView cancle;

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom);
        // The views are found only after setContentView, so the layout must contain all four ids
        // or later setters throw.
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        sure = findViewById(R.id.dialog_sure);
        cancle = findViewById(R.id.dialog_cancle);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence); a String argument lands in the layout's title
     * view, not in the window title.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setSureBt(String text) {
        sure.setText(text);
    }

    public void setCancleBt(String text) {
        cancle.setText(text);
    }

    /**
     * The click only forwards to the listener and does not dismiss the dialog, so the listener
     * must do that itself. Setting a new listener replaces the previous one.
     */
    public void setOnSureClickedListener(final OnSureClickedListener listener) {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSureClicked();
            }
        });
    }

    public void setOnCancleClickedListener(final OnCancleClickedListener listener) {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancleClicked();
            }
        });
    }

    public interface OnSureClickedListener {
        void onSureClicked();
    }

    public interface OnCancleClickedListener {
        void onCancleClicked();
    }
}
