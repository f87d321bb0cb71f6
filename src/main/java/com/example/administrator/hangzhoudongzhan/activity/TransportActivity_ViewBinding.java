/*
 * ButterKnife binding for TransportActivity. Four views (the toolbar, two images and a recycler
 * list) are looked up under the decor view and assigned to the activity's fields, and unbind
 * clears all four and may run only once.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TransportActivity_ViewBinding implements Unbinder {
  private TransportActivity target;

  @UiThread
  public TransportActivity_ViewBinding(TransportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportActivity_ViewBinding(TransportActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id stops binding with an error that names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.transit_img, "field 'titleImg'", ImageView.class);
    target.bigbusRecy = Utils.findRequiredViewAsType(source, R.id.bigbus_recy, "field 'bigbusRecy'", RecyclerView.class);
    target.transitIv = Utils.findRequiredViewAsType(source, R.id.transit_iv, "field 'transitIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleImg = null;
    target.bigbusRecy = null;
    target.transitIv = null;
  }
}
