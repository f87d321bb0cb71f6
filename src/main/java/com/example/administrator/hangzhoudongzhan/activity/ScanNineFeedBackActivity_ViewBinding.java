/*
 * Binds ScanNineFeedBackActivity's toolbar, list and button by id, failing if any is missing or of
 * the wrong type, and sends button clicks to onViewClicked; unbind clears them all and may run
 * only once.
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

public class ScanNineFeedBackActivity_ViewBinding implements Unbinder {
  private ScanNineFeedBackActivity target;

  /**
   * Kept so unbind can detach the button's click listener after the activity's field is cleared.
   */
  private View userFeedbackBtView;

  @UiThread
  public ScanNineFeedBackActivity_ViewBinding(ScanNineFeedBackActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanNineFeedBackActivity_ViewBinding(final ScanNineFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedbackRl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_feedback_bt, "field 'userFeedbackBt' and method 'onViewClicked'");
    target.userFeedbackBt = Utils.castView(view, R.id.user_feedback_bt, "field 'userFeedbackBt'", Button.class);
    userFeedbackBtView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a repeat click arriving
    // before the previous one is handled.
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
    ScanNineFeedBackActivity target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.feedbackRl = null;
    target.userFeedbackBt = null;

    // Removing the listener drops the button's hold on the listener that refers to the activity.
    userFeedbackBtView.setOnClickListener(null);
    userFeedbackBtView = null;
  }
}
