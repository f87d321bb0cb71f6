/*
 * Fills TerminalActivity's toolbar and terminalGo fields from a root view and routes taps on
 * terminal_go to its OnClick method. unbind undoes both steps and may run only once. The
 * one-argument constructor searches the activity's whole window, and the two-argument one searches
 * any root it is given.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TerminalActivity_ViewBinding implements Unbinder {
  private TerminalActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the target's fields are cleared.
   */
  private View terminalGoView;

  @UiThread
  public TerminalActivity_ViewBinding(TerminalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminalActivity_ViewBinding(final TerminalActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.terminal_go, "field 'terminalGo' and method 'OnClick'");
    target.terminalGo = Utils.castView(view, R.id.terminal_go, "field 'terminalGo'", ImageView.class);
    terminalGoView = view;
    // Taps go through a debouncing listener, so rapid repeat taps are filtered out before they
    // reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.terminalGo = null;

    terminalGoView.setOnClickListener(null);
    terminalGoView = null;
  }
}
