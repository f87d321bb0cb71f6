/*
 * Connects SubwayInquiryTableActivity's three view fields to the views with matching ids and later
 * detaches them. The one-argument constructor searches the activity window's decor view. Each
 * lookup uses ButterKnife's required-view helper, which fails with an exception naming the field
 * if the id is absent or the view has another type.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.view.TableView;

public class SubwayInquiryTableActivity_ViewBinding implements Unbinder {
  private SubwayInquiryTableActivity target;

  @UiThread
  public SubwayInquiryTableActivity_ViewBinding(SubwayInquiryTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubwayInquiryTableActivity_ViewBinding(SubwayInquiryTableActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subwayTable = Utils.findRequiredViewAsType(source, R.id.subway_table, "field 'subwayTable'", TableView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubwayInquiryTableActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subwayTable = null;
    target.titleTv = null;
  }
}
