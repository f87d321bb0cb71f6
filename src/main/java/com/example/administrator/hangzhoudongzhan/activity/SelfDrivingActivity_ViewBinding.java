/*
 * Binds SelfDrivingActivity's toolbar and three tile layouts to the views in its layout, and sends
 * clicks on the three tiles to the single onViewClicked(View). Each clickable view is also kept in
 * its own field so that unbind can remove its listener later.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class SelfDrivingActivity_ViewBinding implements Unbinder {
  private SelfDrivingActivity target;

  private View view2131296787;

  private View view2131296438;

  private View view2131296782;

  @UiThread
  public SelfDrivingActivity_ViewBinding(SelfDrivingActivity target) {
    // When only the activity is given, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfDrivingActivity_ViewBinding(final SelfDrivingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup throws if the layout has no view with this id, so a changed layout shows up as an
    // error at bind time.
    view = Utils.findRequiredView(source, R.id.zntc_lin, "field 'zntcLin' and method 'onViewClicked'");
    target.zntcLin = Utils.castView(view, R.id.zntc_lin, "field 'zntcLin'", LinearLayout.class);
    view2131296787 = view;
    // The debouncing listener drops repeat taps until the current click has been handled, so one
    // quick double tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fxxc_lin, "field 'fxxcLin' and method 'onViewClicked'");
    target.fxxcLin = Utils.castView(view, R.id.fxxc_lin, "field 'fxxcLin'", LinearLayout.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjjf_lin, "field 'yjjfLin' and method 'onViewClicked'");
    target.yjjfLin = Utils.castView(view, R.id.yjjf_lin, "field 'yjjfLin'", LinearLayout.class);
    view2131296782 = view;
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
    SelfDrivingActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.zntcLin = null;
    target.fxxcLin = null;
    target.yjjfLin = null;

    // Each listener is removed so that the views no longer hold the activity through the anonymous
    // listeners.
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
  }
}
