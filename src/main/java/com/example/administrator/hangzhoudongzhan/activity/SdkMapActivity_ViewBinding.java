/*
 * The one-argument constructor uses the window's decor view as the search root. unbind drops the
 * target before nulling its fields, so a repeat call fails.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.galronor.navigation.GalronorNavigationView;

/**
 * Assigns the galronor_navigation and toolbar views to SdkMapActivity.
 */
public class SdkMapActivity_ViewBinding implements Unbinder {
  private SdkMapActivity target;

  @UiThread
  public SdkMapActivity_ViewBinding(SdkMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SdkMapActivity_ViewBinding(SdkMapActivity target, View source) {
    this.target = target;

    // The required lookup fails at once if the layout lacks this id or the view is not a
    // GalronorNavigationView.
    target.wnv = Utils.findRequiredViewAsType(source, R.id.galronor_navigation, "field 'wnv'", GalronorNavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SdkMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wnv = null;
    target.toolbar = null;
  }
}
