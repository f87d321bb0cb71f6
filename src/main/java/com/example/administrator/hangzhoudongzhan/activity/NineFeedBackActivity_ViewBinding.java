/*
 * Wires NineFeedBackActivity's toolbar, list and button to their layout ids and routes button
 * clicks to onViewClicked. The constructor keeps the button in view2131296758 so that unbind can
 * detach its listener; unbind then clears every field it set.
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

public class NineFeedBackActivity_ViewBinding implements Unbinder {
  private NineFeedBackActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this button.
   */
  private View view2131296758;

  @UiThread
  public NineFeedBackActivity_ViewBinding(NineFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NineFeedBackActivity_ViewBinding(final NineFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedbackRl'", RecyclerView.class);
    // The button is looked up once and used for both the field and the listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.user_feedback_bt, "field 'userFeedbackBt' and method 'onViewClicked'");
    target.userFeedbackBt = Utils.castView(view, R.id.user_feedback_bt, "field 'userFeedbackBt'", Button.class);
    view2131296758 = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely on the previous one,
    // then calls onViewClicked.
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
    NineFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.feedbackRl = null;
    target.userFeedbackBt = null;

    view2131296758.setOnClickListener(null);
    view2131296758 = null;
  }
}
