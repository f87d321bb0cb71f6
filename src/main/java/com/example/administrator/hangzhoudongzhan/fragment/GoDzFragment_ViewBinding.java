/*
 * Butter Knife binding for GoDzFragment. The constructor finds the toolbar, indicator and pager in
 * the inflated view and assigns them to the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoDzFragment_ViewBinding implements Unbinder {
  private GoDzFragment target;

  @UiThread
  public GoDzFragment_ViewBinding(GoDzFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The quoted field
    // name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dzMedia = Utils.findRequiredViewAsType(source, R.id.dz_media, "field 'dzMedia'", MagicIndicator.class);
    target.dzVp = Utils.findRequiredViewAsType(source, R.id.dz_vp, "field 'dzVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoDzFragment target = this.target;
    // Unbinding works once. A second call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dzMedia = null;
    target.dzVp = null;
  }
}
