/*
 * Binds LateQueryMesActivity's toolbar and lateQueryMsgTable to views under a root view and clears
 * them in unbind. No click listeners are set up, so it keeps no view fields of its own.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.view.TableView;

public class LateQueryMesActivity_ViewBinding implements Unbinder {
  private LateQueryMesActivity target;

  @UiThread
  public LateQueryMesActivity_ViewBinding(LateQueryMesActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LateQueryMesActivity_ViewBinding(LateQueryMesActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lateQueryMsgTable = Utils.findRequiredViewAsType(source, R.id.late_query_msg_table, "field 'lateQueryMsgTable'", TableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LateQueryMesActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lateQueryMsgTable = null;
  }
}
