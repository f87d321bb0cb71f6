/*
 * Wires LateQueryActivity's five fields to views found under a root view and routes clicks on
 * late_query_re and late_query_btn to the single onViewClicked(View) handler, which tells them
 * apart by id. unbind clears every field and detaches both listeners, and it may be called only
 * once.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class LateQueryActivity_ViewBinding implements Unbinder {
  private LateQueryActivity target;

  /**
   * Held only so unbind can detach the late_query_re listener.
   */
  private View view2131296509;

  /**
   * Held only so unbind can detach the late_query_btn listener.
   */
  private View view2131296506;

  @UiThread
  public LateQueryActivity_ViewBinding(LateQueryActivity target) {
    // With no root given, views are searched under the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LateQueryActivity_ViewBinding(final LateQueryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lateQueryEdit = Utils.findRequiredViewAsType(source, R.id.late_query_edit, "field 'lateQueryEdit'", EditText.class);
    target.lateQueryText = Utils.findRequiredViewAsType(source, R.id.late_query_text, "field 'lateQueryText'", TextView.class);
    // Both clickable views go through findRequiredView, so binding fails early with this message
    // when either id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.late_query_re, "field 'lateQueryRe' and method 'onViewClicked'");
    target.lateQueryRe = Utils.castView(view, R.id.late_query_re, "field 'lateQueryRe'", RelativeLayout.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.late_query_btn, "field 'lateQueryBtn' and method 'onViewClicked'");
    target.lateQueryBtn = Utils.castView(view, R.id.late_query_btn, "field 'lateQueryBtn'", Button.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LateQueryActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lateQueryEdit = null;
    target.lateQueryText = null;
    target.lateQueryRe = null;
    target.lateQueryBtn = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous handlers, which capture it.
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
