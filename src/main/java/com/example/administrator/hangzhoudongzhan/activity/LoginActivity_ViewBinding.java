/*
 * Performs ButterKnife binding for LoginActivity. The constructor finds eight views under the
 * given root and assigns them to the activity's fields. It gives five of them debounced click
 * listeners, each of which calls target.onClick. It keeps its own references to those five views
 * so that unbind can detach the listeners after clearing the activity fields.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These are held apart from the target's fields so that listeners can still be removed after
   * unbind nulls those fields.
   */
  private View lgMobileDlView;
  private View lgFindPsdView;
  private View lgWechatView;
  private View lgQqView;
  private View lgLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so the content view must already be set;
    // initViews calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lgMobile = Utils.findRequiredViewAsType(source, R.id.lg_mobile, "field 'lgMobile'", EditText.class);
    target.lgPsd = Utils.findRequiredViewAsType(source, R.id.lg_psd, "field 'lgPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lg_mobile_dl, "field 'lgMobileDl' and method 'onClick'");
    target.lgMobileDl = Utils.castView(view, R.id.lg_mobile_dl, "field 'lgMobileDl'", TextView.class);
    lgMobileDlView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_find_psd, "field 'lgFindPsd' and method 'onClick'");
    target.lgFindPsd = Utils.castView(view, R.id.lg_find_psd, "field 'lgFindPsd'", TextView.class);
    lgFindPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_wechat, "field 'lgWechat' and method 'onClick'");
    target.lgWechat = Utils.castView(view, R.id.lg_wechat, "field 'lgWechat'", ImageView.class);
    lgWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_qq, "field 'lgQq' and method 'onClick'");
    target.lgQq = Utils.castView(view, R.id.lg_qq, "field 'lgQq'", ImageView.class);
    lgQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_login, "field 'lgLogin' and method 'onClick'");
    target.lgLogin = Utils.castView(view, R.id.lg_login, "field 'lgLogin'", Button.class);
    lgLoginView = view;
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
    LoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lgMobile = null;
    target.lgPsd = null;
    target.lgMobileDl = null;
    target.lgFindPsd = null;
    target.lgWechat = null;
    target.lgQq = null;
    target.lgLogin = null;

    // Removing the listeners means the views no longer reach the activity through target.onClick.
    lgMobileDlView.setOnClickListener(null);
    lgMobileDlView = null;
    lgFindPsdView.setOnClickListener(null);
    lgFindPsdView = null;
    lgWechatView.setOnClickListener(null);
    lgWechatView = null;
    lgQqView.setOnClickListener(null);
    lgQqView = null;
    lgLoginView.setOnClickListener(null);
    lgLoginView = null;
  }
}
