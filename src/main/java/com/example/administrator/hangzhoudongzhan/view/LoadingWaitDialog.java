/*
 * A plain Dialog showing the dialog_loading_wait layout; it adds no behaviour, so showing and
 * dismissing it is left to callers.
 */
package com.example.administrator.hangzhoudongzhan.view;

import android.app.Dialog;
import android.content.Context;

import com.example.administrator.hangzhoudongzhan.R;

/**
 * Shown while a request runs.
 */
public class LoadingWaitDialog extends Dialog {

    public LoadingWaitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading_wait);
    }
}
