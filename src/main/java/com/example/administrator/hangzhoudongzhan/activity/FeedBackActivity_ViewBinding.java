/*
 * Wires FeedBackActivity's toolbar, list and button fields to views in its layout and routes
 * debounced button clicks to onViewClicked. unbind reverses the wiring and may run only once.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View userFeedbackBtView;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Uses the window's decor view as the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedbackRl'", RecyclerView.class);
        // A required lookup: a missing view fails here, and the message names both the field and
        // the click method.
        view = Utils.findRequiredView(source, R.id.user_feedback_bt, "field 'userFeedbackBt' and method 'onViewClicked'");
        target.userFeedbackBt = Utils.castView(view, R.id.user_feedback_bt, "field 'userFeedbackBt'", Button.class);
        userFeedbackBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.feedbackRl = null;
        target.userFeedbackBt = null;

        // Removes the listener from the stored view so it no longer calls into the activity.
        userFeedbackBtView.setOnClickListener(null);
        userFeedbackBtView = null;


    }
}
