/*
 * Butter Knife binding class used by ButterKnife.bind for MobileLoginActivity. The constructor
 * looks up each view by id in the given root, assigns it to the activity's fields and routes
 * clicks on the send and login views to the activity's single onClick, which then switches on the
 * view id. unbind clears the target, nulls those fields and detaches both listeners.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View mbLgCodeSendView;

  private View mbLgBtnView;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field when the id is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mbLgMbEdit = Utils.findRequiredViewAsType(source, R.id.mb_lg_mb_edit, "field 'mbLgMbEdit'", EditText.class);
    target.mbLgMbCodeEdit = Utils.findRequiredViewAsType(source, R.id.mb_lg_mb_code_edit, "field 'mbLgMbCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mb_lg_code_send, "field 'mbLgCodeSend' and method 'onClick'");
    target.mbLgCodeSend = Utils.castView(view, R.id.mb_lg_code_send, "field 'mbLgCodeSend'", TextView.class);
    mbLgCodeSendView = view;
    // Butter Knife's debouncing listener ignores a repeated click until the main thread has
    // handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_lg_btn, "field 'mbLgBtn' and method 'onClick'");
    target.mbLgBtn = Utils.castView(view, R.id.mb_lg_btn, "field 'mbLgBtn'", Button.class);
    mbLgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // Bindings can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mbLgMbEdit = null;
    target.mbLgMbCodeEdit = null;
    target.mbLgCodeSend = null;
    target.mbLgBtn = null;

    mbLgCodeSendView.setOnClickListener(null);
    mbLgCodeSendView = null;
    mbLgBtnView.setOnClickListener(null);
    mbLgBtnView = null;
  }
}
