/*
 * Finds TransitMsgActivity's toolbar and list view under the given root and stores them in its
 * fields. unbind clears both and throws if it is called again. The one-argument form searches the
 * activity's whole window.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TransitMsgActivity_ViewBinding implements Unbinder {
  private TransitMsgActivity target;

  @UiThread
  public TransitMsgActivity_ViewBinding(TransitMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitMsgActivity_ViewBinding(TransitMsgActivity target, View source) {
    this.target = target;

    // Lookup fails with an error naming the field if the layout lacks the id or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.transitListview = Utils.findRequiredViewAsType(source, R.id.transit_listview, "field 'transitListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.transitListview = null;
  }
}
