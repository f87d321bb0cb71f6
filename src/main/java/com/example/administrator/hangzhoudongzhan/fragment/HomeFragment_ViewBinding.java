/*
 * Wires a HomeFragment's fields to the views of an inflated layout and sends clicks on nine of
 * those views to the fragment's OnClick method, then undoes all of it in unbind. The constructor
 * looks up each view under the given source, casts it to the field's type and assigns it straight
 * into the fragment, so those fragment fields cannot be private. Views that also take clicks are
 * kept in this class's own fields so that unbind can detach their listeners later. unbind may run
 * only once, because a second call finds target already cleared and throws.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.view.TableView;
import com.example.administrator.hangzhoudongzhan.view.binner.RollPagerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Holds a clickable view so unbind can still remove its listener after the fragment's matching
   * field has been cleared.
   */
  private View view2131296458;

  private View view2131296466;

  private View view2131296686;

  private View view2131296456;

  private View view2131296727;

  private View view2131296598;

  private View view2131296306;

  private View view2131296696;

  private View view2131296733;

  /**
   * Must run on the main thread because it touches views and sets listeners. Each lookup throws,
   * naming the field in its message, if the layout lacks the view or the view has another type. A
   * layout change that drops or retypes any of these views therefore fails here, at binding time.
   * The quoted descriptions are used only in that error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It is looked up untyped first so the same instance can be
    // cast into the fragment's field and also stored here for unbind.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarRightImg = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right_img, "field 'ivToolbarRightImg'", ImageView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", RollPagerView.class);
    view = Utils.findRequiredView(source, R.id.home_navigation, "field 'homeNavigation' and method 'OnClick'");
    target.homeNavigation = Utils.castView(view, R.id.home_navigation, "field 'homeNavigation'", RelativeLayout.class);
    view2131296458 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches OnClick once. All nine views share one handler, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ticketing, "field 'homeTicketing' and method 'OnClick'");
    target.homeTicketing = Utils.castView(view, R.id.home_ticketing, "field 'homeTicketing'", RelativeLayout.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_traffic, "field 'stationTraffic' and method 'OnClick'");
    target.stationTraffic = Utils.castView(view, R.id.station_traffic, "field 'stationTraffic'", RelativeLayout.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_late_query, "field 'homeLateQuery' and method 'OnClick'");
    target.homeLateQuery = Utils.castView(view, R.id.home_late_query, "field 'homeLateQuery'", RelativeLayout.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The views from here through the two recycler views only get fields and no listener, so
    // unbind needs no extra reference for them.
    target.homeRadioOut = Utils.findRequiredViewAsType(source, R.id.home_radioOut, "field 'homeRadioOut'", RadioButton.class);
    target.homeRadioArrive = Utils.findRequiredViewAsType(source, R.id.home_radioArrive, "field 'homeRadioArrive'", RadioButton.class);
    target.homeRadioGroup = Utils.findRequiredViewAsType(source, R.id.home_radioGroup, "field 'homeRadioGroup'", RadioGroup.class);
    target.homeTable = Utils.findRequiredViewAsType(source, R.id.home_table, "field 'homeTable'", TableView.class);
    target.homeDailyRecycle = Utils.findRequiredViewAsType(source, R.id.home_daily_recycle, "field 'homeDailyRecycle'", RecyclerView.class);
    target.homeHotnewsRecycle = Utils.findRequiredViewAsType(source, R.id.home_hotnews_recycle, "field 'homeHotnewsRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.train_re, "field 'trainRe' and method 'OnClick'");
    target.trainRe = Utils.castView(view, R.id.train_re, "field 'trainRe'", RelativeLayout.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_re, "field 'planRe' and method 'OnClick'");
    target.planRe = Utils.castView(view, R.id.plan_re, "field 'planRe'", RelativeLayout.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_bus_re, "field 'bigBusRe' and method 'OnClick'");
    target.bigBusRe = Utils.castView(view, R.id.big_bus_re, "field 'bigBusRe'", RelativeLayout.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subway_re, "field 'subwayRe' and method 'OnClick'");
    target.subwayRe = Utils.castView(view, R.id.subway_re, "field 'subwayRe'", RelativeLayout.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transit_re, "field 'transitRe' and method 'OnClick'");
    target.transitRe = Utils.castView(view, R.id.transit_re, "field 'transitRe'", RelativeLayout.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.homeServiceIv = Utils.findRequiredViewAsType(source, R.id.home_service_iv, "field 'homeServiceIv'", ImageView.class);
    target.homeServiceTv = Utils.findRequiredViewAsType(source, R.id.home_service_tv, "field 'homeServiceTv'", TextView.class);
  }

  /**
   * Releases the fragment's view references so the fragment does not keep a destroyed view tree
   * alive. target is read and cleared before anything else, so a second call throws
   * IllegalStateException instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, including the clickable ones; their listeners are
    // removed below through the references kept in this class.
    target.toolbar = null;
    target.ivToolbarRightImg = null;
    target.homeBanner = null;
    target.homeNavigation = null;
    target.homeTicketing = null;
    target.stationTraffic = null;
    target.homeLateQuery = null;
    target.homeRadioOut = null;
    target.homeRadioArrive = null;
    target.homeRadioGroup = null;
    target.homeTable = null;
    target.homeDailyRecycle = null;
    target.homeHotnewsRecycle = null;
    target.trainRe = null;
    target.planRe = null;
    target.bigBusRe = null;
    target.subwayRe = null;
    target.transitRe = null;
    target.homeServiceIv = null;
    target.homeServiceTv = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer holds the fragment.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
