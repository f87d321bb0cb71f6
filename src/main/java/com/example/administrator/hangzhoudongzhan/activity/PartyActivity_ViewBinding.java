/*
 * Binds PartyActivity's toolbar, its four content views and the four MyDownView sections that hold
 * them to their layout ids, and nulls the same nine fields on unbind. No click listeners are set
 * here; the activity wires the list's item clicks itself.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.view.MyDownView;

public class PartyActivity_ViewBinding implements Unbinder {
  private PartyActivity target;

  @UiThread
  public PartyActivity_ViewBinding(PartyActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartyActivity_ViewBinding(PartyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes binding fail at once
    // instead of leaving a null field for later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
    target.introduceLl = Utils.findRequiredViewAsType(source, R.id.introduce_ll, "field 'introduceLl'", MyDownView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", MyDownView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.navigationLl = Utils.findRequiredViewAsType(source, R.id.navigation_ll, "field 'navigationLl'", MyDownView.class);
    target.subscribeTv = Utils.findRequiredViewAsType(source, R.id.subscribe_tv, "field 'subscribeTv'", TextView.class);
    target.subscribeLl = Utils.findRequiredViewAsType(source, R.id.subscribe_ll, "field 'subscribeLl'", MyDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.introduceTv = null;
    target.introduceLl = null;
    target.contentTv = null;
    target.contentLl = null;
    target.recycler = null;
    target.navigationLl = null;
    target.subscribeTv = null;
    target.subscribeLl = null;
  }
}
