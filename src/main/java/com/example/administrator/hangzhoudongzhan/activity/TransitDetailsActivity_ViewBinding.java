/*
 * Looks up TransitDetailsActivity's toolbar, heading text and list view and stores them in its
 * fields. unbind clears those fields and may run only once. No click listeners are attached, so
 * nothing else needs undoing.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TransitDetailsActivity_ViewBinding implements Unbinder {
  private TransitDetailsActivity target;

  @UiThread
  public TransitDetailsActivity_ViewBinding(TransitDetailsActivity target) {
    // The decor view lets lookups search the whole window, which holds the content only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitDetailsActivity_ViewBinding(TransitDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.transitDetailName = Utils.findRequiredViewAsType(source, R.id.transit_detail_name, "field 'transitDetailName'", TextView.class);
    target.transitDetailListView = Utils.findRequiredViewAsType(source, R.id.transit_detail_listView, "field 'transitDetailListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitDetailsActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.transitDetailName = null;
    target.transitDetailListView = null;
  }
}
