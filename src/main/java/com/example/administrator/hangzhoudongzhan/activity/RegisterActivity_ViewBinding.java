/*
 * Wires RegisterActivity's views to its fields and its click handling: the constructor looks up
 * each view by id under the given root, fails if one is missing or of the wrong type, and sends
 * clicks on the send-code text, the register button and the sex row to RegisterActivity.onClick.
 * unbind reverses this by clearing every field and the three click listeners, and may be called
 * only once.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * The three clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are cleared.
   */
  private View reMbCodeSendView;
  private View reBtnView;
  private View reSexLinView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reMbEdit = Utils.findRequiredViewAsType(source, R.id.re_mb_edit, "field 'reMbEdit'", EditText.class);
    target.reMobileCodeTxt = Utils.findRequiredViewAsType(source, R.id.re_mobile_code_txt, "field 'reMobileCodeTxt'", TextView.class);
    target.reMbCodeEdit = Utils.findRequiredViewAsType(source, R.id.re_mb_code_edit, "field 'reMbCodeEdit'", EditText.class);
    // The description naming the field and method is used in the error raised when the id is not
    // found.
    view = Utils.findRequiredView(source, R.id.re_mb_code_send, "field 'reMbCodeSend' and method 'onClick'");
    target.reMbCodeSend = Utils.castView(view, R.id.re_mb_code_send, "field 'reMbCodeSend'", TextView.class);
    reMbCodeSendView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a repeat click arriving
    // before the previous one is handled, then reach the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reMoUserNameEdit = Utils.findRequiredViewAsType(source, R.id.re_mo_user_name_edit, "field 'reMoUserNameEdit'", EditText.class);
    target.reNameEdit = Utils.findRequiredViewAsType(source, R.id.re_name_edit, "field 'reNameEdit'", EditText.class);
    target.reSex = Utils.findRequiredViewAsType(source, R.id.re_sex, "field 'reSex'", TextView.class);
    target.rePsdEdit = Utils.findRequiredViewAsType(source, R.id.re_psd_edit, "field 'rePsdEdit'", EditText.class);
    target.rePsdAgainEdit = Utils.findRequiredViewAsType(source, R.id.re_psd_again_edit, "field 'rePsdAgainEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.re_btn, "field 'reBtn' and method 'onClick'");
    target.reBtn = Utils.castView(view, R.id.re_btn, "field 'reBtn'", Button.class);
    reBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_sex_lin, "field 'reSexLin' and method 'onClick'");
    target.reSexLin = Utils.castView(view, R.id.re_sex_lin, "field 'reSexLin'", RelativeLayout.class);
    reSexLinView = view;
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
    RegisterActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.reMbEdit = null;
    target.reMobileCodeTxt = null;
    target.reMbCodeEdit = null;
    target.reMbCodeSend = null;
    target.reMoUserNameEdit = null;
    target.reNameEdit = null;
    target.reSex = null;
    target.rePsdEdit = null;
    target.rePsdAgainEdit = null;
    target.reBtn = null;
    target.reSexLin = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, each of which
    // refers to the activity.
    reMbCodeSendView.setOnClickListener(null);
    reMbCodeSendView = null;
    reBtnView.setOnClickListener(null);
    reBtnView = null;
    reSexLinView.setOnClickListener(null);
    reSexLinView = null;
  }
}
