/*
 * Connects TaxiInquiryActivity's toolbar and transportGo fields to their views by id, using the
 * window decor view as root when none is given. A missing or wrongly typed view raises an
 * exception naming the field.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TaxiInquiryActivity_ViewBinding implements Unbinder {
  private TaxiInquiryActivity target;

  @UiThread
  public TaxiInquiryActivity_ViewBinding(TaxiInquiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxiInquiryActivity_ViewBinding(TaxiInquiryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.transportGo = Utils.findRequiredViewAsType(source, R.id.transport_go, "field 'transportGo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaxiInquiryActivity target = this.target;
    // The target reference is nulled before the fields, so calling unbind twice throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.transportGo = null;
  }
}
