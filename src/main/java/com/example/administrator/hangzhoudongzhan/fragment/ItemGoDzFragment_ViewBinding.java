/*
 * Connects ItemGoDzFragment's five view fields to an inflated layout and sends clicks on the start
 * row, the end row and the query button to onViewClicked. Each clickable view is also kept here so
 * unbind can detach its listener. unbind clears the fragment's fields and listeners and throws if
 * it is called a second time.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class ItemGoDzFragment_ViewBinding implements Unbinder {
  private ItemGoDzFragment target;

  private View view2131296658;

  private View view2131296785;

  private View view2131296604;

  /**
   * Runs on the main thread. A missing or wrongly typed view throws at once with the field named
   * in the message, so the layout must contain all five ids with these types.
   */
  @UiThread
  public ItemGoDzFragment_ViewBinding(final ItemGoDzFragment target, View source) {
    this.target = target;

    View view;
    target.shiText = Utils.findRequiredViewAsType(source, R.id.shi_edit, "field 'shiText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shi_re, "field 'shiRe' and method 'onViewClicked'");
    target.shiRe = Utils.castView(view, R.id.shi_re, "field 'shiRe'", RelativeLayout.class);
    view2131296658 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap on a row opens its picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhongText = Utils.findRequiredViewAsType(source, R.id.zhong_edit, "field 'zhongText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhong_re, "field 'zhongRe' and method 'onViewClicked'");
    target.zhongRe = Utils.castView(view, R.id.zhong_re, "field 'zhongRe'", RelativeLayout.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_btn, "field 'queryBtn' and method 'onViewClicked'");
    target.queryBtn = Utils.castView(view, R.id.query_btn, "field 'queryBtn'", Button.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is read and nulled first, which is how a repeated call is detected; the listeners are
   * removed afterwards so the views stop referring to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ItemGoDzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shiText = null;
    target.shiRe = null;
    target.zhongText = null;
    target.zhongRe = null;
    target.queryBtn = null;

    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
  }
}
