/*
 * Connects ScanToFeedbackActivity's toolbar, RecyclerView and button to the views in its layout
 * and sends clicks on the button to onViewClicked. unbind undoes all of this, and it can be called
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

public class ScanToFeedbackActivity_ViewBinding implements Unbinder {
  private ScanToFeedbackActivity target;

  private View view2131296758;

  @UiThread
  public ScanToFeedbackActivity_ViewBinding(ScanToFeedbackActivity target) {
    // When no source view is given, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanToFeedbackActivity_ViewBinding(final ScanToFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.evaluateRl = Utils.findRequiredViewAsType(source, R.id.evaluate_rl, "field 'evaluateRl'", RecyclerView.class);
    // If the layout has no view with one of these ids, the lookup throws at bind time instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.user_feedback_bt, "field 'userFeedbackBt' and method 'onViewClicked'");
    target.userFeedbackBt = Utils.castView(view, R.id.user_feedback_bt, "field 'userFeedbackBt'", Button.class);
    view2131296758 = view;
    // The debouncing listener drops repeat clicks until the current click has been handled, so a
    // quick double tap starts UserEvaluateActivity only once.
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
    ScanToFeedbackActivity target = this.target;
    // A second call to unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.evaluateRl = null;
    target.userFeedbackBt = null;

    // The listener is removed so that the button no longer holds the activity through the
    // anonymous listener.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
  }
}
