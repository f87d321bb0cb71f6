/*
 * Binds OneKeyPaymentActivity's toolbar, payment table, price label and pay button from the layout
 * and forwards pay-button clicks to onViewClicked. The button view is also stored in
 * view2131296593, because unbind needs it to remove the click listener after clearing the four
 * fields.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.view.TableView;

public class OneKeyPaymentActivity_ViewBinding implements Unbinder {
  private OneKeyPaymentActivity target;

  private View view2131296593;

  @UiThread
  public OneKeyPaymentActivity_ViewBinding(OneKeyPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyPaymentActivity_ViewBinding(final OneKeyPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The table is looked up as the app's own TableView type; a view of another type under this id
    // makes the binding fail.
    target.paymentTable = Utils.findRequiredViewAsType(source, R.id.payment_table, "field 'paymentTable'", TableView.class);
    target.paymentPrice = Utils.findRequiredViewAsType(source, R.id.payment_price, "field 'paymentPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_btn, "field 'paymentBtn' and method 'onViewClicked'");
    target.paymentBtn = Utils.castView(view, R.id.payment_btn, "field 'paymentBtn'", Button.class);
    view2131296593 = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats, before
    // they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyPaymentActivity target = this.target;
    // Calling unbind twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.paymentTable = null;
    target.paymentPrice = null;
    target.paymentBtn = null;

    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
