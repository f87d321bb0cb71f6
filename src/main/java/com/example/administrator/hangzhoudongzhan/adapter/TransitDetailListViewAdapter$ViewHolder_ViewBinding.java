/*
 * Binds the views of one transit-detail row to the fields of a
 * TransitDetailListViewAdapter.ViewHolder, and later clears them. The constructor finds each view
 * in the row's root by id and stores it in the matching holder field. unbind drops every one of
 * those references. Between the two calls the holder is kept in target. unbind works only once: a
 * second call finds target already null and throws.
 */
package com.example.administrator.hangzhoudongzhan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

public class TransitDetailListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind resets it to null, and that null
   * is how a repeated unbind is detected.
   */
  private TransitDetailListViewAdapter.ViewHolder target;

  /**
   * Every lookup here is required. If an id is missing from source, or the view found is not of
   * the given class, the lookup fails with a message naming the holder field. The row layout and
   * these ids must therefore stay in step.
   */
  @UiThread
  public TransitDetailListViewAdapter$ViewHolder_ViewBinding(TransitDetailListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fields are filled in the order they are declared in the holder, one lookup per field, all
    // taken from the same source view.
    target.detailName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detailName'", TextView.class);
    target.itemTrainsitDetailPrice = Utils.findRequiredViewAsType(source, R.id.item_trainsit_detail_price, "field 'itemTrainsitDetailPrice'", TextView.class);
    target.detailStartOne = Utils.findRequiredViewAsType(source, R.id.detail_start_one, "field 'detailStartOne'", TextView.class);
    target.detailEndOne = Utils.findRequiredViewAsType(source, R.id.detail_end_one, "field 'detailEndOne'", TextView.class);
    target.detailLin = Utils.findRequiredViewAsType(source, R.id.detail_lin, "field 'detailLin'", LinearLayout.class);
    target.detailFirstImg = Utils.findRequiredViewAsType(source, R.id.detail_first_img, "field 'detailFirstImg'", ImageView.class);
    target.detailFirstTimeOne = Utils.findRequiredViewAsType(source, R.id.detail_first_time_one, "field 'detailFirstTimeOne'", TextView.class);
    target.detailEndImg = Utils.findRequiredViewAsType(source, R.id.detail_end_img, "field 'detailEndImg'", ImageView.class);
    target.detailEndTimeOne = Utils.findRequiredViewAsType(source, R.id.detail_end_time_one, "field 'detailEndTimeOne'", TextView.class);
    // The views ending in Two form a second group that mirrors the first by id and type. The
    // adapter fills it with the same leg reversed.
    target.detailStartTwo = Utils.findRequiredViewAsType(source, R.id.detail_start_two, "field 'detailStartTwo'", TextView.class);
    target.detailEndTwo = Utils.findRequiredViewAsType(source, R.id.detail_end_two, "field 'detailEndTwo'", TextView.class);
    target.detailLinTwo = Utils.findRequiredViewAsType(source, R.id.detail_lin_two, "field 'detailLinTwo'", LinearLayout.class);
    target.detailFirstImgTwo = Utils.findRequiredViewAsType(source, R.id.detail_first_img_two, "field 'detailFirstImgTwo'", ImageView.class);
    target.detailFirstTimeTwo = Utils.findRequiredViewAsType(source, R.id.detail_first_time_two, "field 'detailFirstTimeTwo'", TextView.class);
    target.detailEndImgTwo = Utils.findRequiredViewAsType(source, R.id.detail_end_img_two, "field 'detailEndImgTwo'", ImageView.class);
    target.detailEndTimeTwo = Utils.findRequiredViewAsType(source, R.id.detail_end_time_two, "field 'detailEndTimeTwo'", TextView.class);
    // The "go here" image, text and their enclosing layout. The adapter attaches its click
    // listener to that layout.
    target.detailGohereImg = Utils.findRequiredViewAsType(source, R.id.detail_gohere_img, "field 'detailGohereImg'", ImageView.class);
    target.detailGohere = Utils.findRequiredViewAsType(source, R.id.detail_gohere, "field 'detailGohere'", TextView.class);
    target.goHereLl = Utils.findRequiredViewAsType(source, R.id.go_here_ll, "field 'goHereLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the holder's fields can
    // still be reset after this.target becomes null.
    TransitDetailListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the holder no longer refers to the row's views.
    target.detailName = null;
    target.itemTrainsitDetailPrice = null;
    target.detailStartOne = null;
    target.detailEndOne = null;
    target.detailLin = null;
    target.detailFirstImg = null;
    target.detailFirstTimeOne = null;
    target.detailEndImg = null;
    target.detailEndTimeOne = null;
    target.detailStartTwo = null;
    target.detailEndTwo = null;
    target.detailLinTwo = null;
    target.detailFirstImgTwo = null;
    target.detailFirstTimeTwo = null;
    target.detailEndImgTwo = null;
    target.detailEndTimeTwo = null;
    target.detailGohereImg = null;
    target.detailGohere = null;
    target.goHereLl = null;
  }
}
