/*
 * Binds and clears the two views of EastStationFragment. The constructor looks each view up by id
 * under the given root and stores it in the fragment's field, failing at once if a view is missing
 * or of the wrong type. unbind nulls those fields and may run only once per binding; a second call
 * throws.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class EastStationFragment_ViewBinding implements Unbinder {
  private EastStationFragment target;

  @UiThread
  public EastStationFragment_ViewBinding(EastStationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EastStationFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding is marked done even while the fragment's
    // fields are being reset.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
