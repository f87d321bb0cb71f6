/*
 * Connects TaxiActivity's toolbar and RecyclerView fields to the views with those ids, searching
 * the window decor view when no root is given. It fails with an exception naming the field if
 * either view is missing or of the wrong type. unbind nulls both fields.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TaxiActivity_ViewBinding implements Unbinder {
  private TaxiActivity target;

  @UiThread
  public TaxiActivity_ViewBinding(TaxiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxiActivity_ViewBinding(TaxiActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.taxiRecycle = Utils.findRequiredViewAsType(source, R.id.taxi_recycle, "field 'taxiRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaxiActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.taxiRecycle = null;
  }
}
