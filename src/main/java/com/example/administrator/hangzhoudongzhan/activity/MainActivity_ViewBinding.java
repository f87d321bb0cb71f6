/*
 * Binds MainActivity's tab-bar views to its fields and routes clicks on the four tab containers
 * and the scan image to onViewClicked. The constructor looks each id up under the given root, by
 * default the window's decor view, and throws at once if a required view is missing or of the
 * wrong type. The five clickable views are kept so unbind can detach their listeners; unbind
 * clears every bound field and may be called only once.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the same holds for the other four
   * View fields.
   */
  private View homeLinView;

  private View mallLinView;

  private View gdzLinView;

  private View myLinView;

  private View scanImgView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searching the decor view covers the whole window, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the description string names the field in that message.
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'homeText'", TextView.class);
    // For clickable views the lookup and the cast are split so that the plain View can be kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.home_lin, "field 'homeLin' and method 'onViewClicked'");
    target.homeLin = Utils.castView(view, R.id.home_lin, "field 'homeLin'", RelativeLayout.class);
    homeLinView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mallImg = Utils.findRequiredViewAsType(source, R.id.mall_img, "field 'mallImg'", ImageView.class);
    target.mallText = Utils.findRequiredViewAsType(source, R.id.mall_text, "field 'mallText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mall_lin, "field 'mallLin' and method 'onViewClicked'");
    target.mallLin = Utils.castView(view, R.id.mall_lin, "field 'mallLin'", RelativeLayout.class);
    mallLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gzdImg = Utils.findRequiredViewAsType(source, R.id.gzd_img, "field 'gzdImg'", ImageView.class);
    target.gzdText = Utils.findRequiredViewAsType(source, R.id.gzd_text, "field 'gzdText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gdz_lin, "field 'gdzLin' and method 'onViewClicked'");
    target.gdzLin = Utils.castView(view, R.id.gdz_lin, "field 'gdzLin'", RelativeLayout.class);
    gdzLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myImg = Utils.findRequiredViewAsType(source, R.id.my_img, "field 'myImg'", ImageView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'myText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_lin, "field 'myLin' and method 'onViewClicked'");
    target.myLin = Utils.castView(view, R.id.my_lin, "field 'myLin'", RelativeLayout.class);
    myLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainTabLin = Utils.findRequiredViewAsType(source, R.id.main_tab_lin, "field 'mainTabLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImg' and method 'onViewClicked'");
    target.scanImg = Utils.castView(view, R.id.scan_img, "field 'scanImg'", CircleImageView.class);
    scanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scanText = Utils.findRequiredViewAsType(source, R.id.scan_text, "field 'scanText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared at the start, so any second call to unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds these views after unbinding.
    target.homeImg = null;
    target.homeText = null;
    target.homeLin = null;
    target.mallImg = null;
    target.mallText = null;
    target.mallLin = null;
    target.gzdImg = null;
    target.gzdText = null;
    target.gdzLin = null;
    target.myImg = null;
    target.myText = null;
    target.myLin = null;
    target.mainTabLin = null;
    target.scanImg = null;
    target.scanText = null;

    // Each listener refers to target, so removing it breaks the link from the view back to the
    // activity.
    homeLinView.setOnClickListener(null);
    homeLinView = null;
    mallLinView.setOnClickListener(null);
    mallLinView = null;
    gdzLinView.setOnClickListener(null);
    gdzLinView = null;
    myLinView.setOnClickListener(null);
    myLinView = null;
    scanImgView.setOnClickListener(null);
    scanImgView = null;
  }
}
