/*
 * Binds the four views of NewsContentActivity's layout (toolbar, body text, image and title) into
 * the activity's fields and clears them again on unbind. Either constructor does the work; the
 * one-argument form searches the activity's whole window.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class NewsContentActivity_ViewBinding implements Unbinder {
  private NewsContentActivity target;

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.news_contents_tv, "field 'textTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentActivity target = this.target;
    // A second unbind reaches this check with target already null and fails, so each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the references on both sides means neither object keeps the views alive after
    // unbind.
    this.target = null;

    target.toolbar = null;
    target.textTv = null;
    target.imageView = null;
    target.title = null;
  }
}
