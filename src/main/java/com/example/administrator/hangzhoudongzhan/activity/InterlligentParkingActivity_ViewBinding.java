/*
 * Connects InterlligentParkingActivity's toolbar, park_go field and onViewClicked handler to views
 * found under a root view, and unbind undoes all of it.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class InterlligentParkingActivity_ViewBinding implements Unbinder {
  private InterlligentParkingActivity target;

  /**
   * Kept only so unbind can remove the park_go click listener.
   */
  private View view2131296592;

  @UiThread
  public InterlligentParkingActivity_ViewBinding(InterlligentParkingActivity target) {
    // With no root given, views are searched under the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterlligentParkingActivity_ViewBinding(final InterlligentParkingActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup fails at bind time when the id is missing, and the message names both the field
    // and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.park_go, "field 'parkGo' and method 'onViewClicked'");
    target.parkGo = Utils.castView(view, R.id.park_go, "field 'parkGo'", ImageView.class);
    view2131296592 = view;
    // The debouncing listener forwards taps to onViewClicked and ignores rapid repeated taps.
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
    InterlligentParkingActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.parkGo = null;

    view2131296592.setOnClickListener(null);
    view2131296592 = null;
  }
}
