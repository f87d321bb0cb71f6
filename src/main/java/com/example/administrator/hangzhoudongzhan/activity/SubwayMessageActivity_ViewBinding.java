/*
 * Connects SubwayMessageActivity's seven view fields to views by id, within the activity's decor
 * view or a given root, and wires the go_re view's click to onGo. Each lookup fails with an
 * exception naming the field if the id is missing or the view has another type. unbind clears the
 * fields and the click listener, and may run only once.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class SubwayMessageActivity_ViewBinding implements Unbinder {
  private SubwayMessageActivity target;

  /**
   * Holds the go_re view so unbind can remove its click listener after the target reference is
   * gone.
   */
  private View view2131296443;

  @UiThread
  public SubwayMessageActivity_ViewBinding(SubwayMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubwayMessageActivity_ViewBinding(final SubwayMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subwayMsgImg = Utils.findRequiredViewAsType(source, R.id.subway_msg_img, "field 'subwayMsgImg'", ImageView.class);
    target.subwayMsgName = Utils.findRequiredViewAsType(source, R.id.subway_msg_name, "field 'subwayMsgName'", TextView.class);
    target.subwayMsgGo = Utils.findRequiredViewAsType(source, R.id.subway_msg_go, "field 'subwayMsgGo'", ImageView.class);
    target.sbLineList = Utils.findRequiredViewAsType(source, R.id.sb_line_list, "field 'sbLineList'", ListView.class);
    target.sbDirectionList = Utils.findRequiredViewAsType(source, R.id.sb_direction_list, "field 'sbDirectionList'", ListView.class);
    // One lookup serves both the gore field and the onGo click; castView then checks that the view
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.go_re, "field 'gore' and method 'onGo'");
    target.gore = Utils.castView(view, R.id.go_re, "field 'gore'", RelativeLayout.class);
    view2131296443 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely after one it
    // has just handled, so a quick double tap calls onGo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubwayMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subwayMsgImg = null;
    target.subwayMsgName = null;
    target.subwayMsgGo = null;
    target.sbLineList = null;
    target.sbDirectionList = null;
    target.gore = null;

    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
