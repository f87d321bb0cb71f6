package com.example.administrator.hangzhoudongzhan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.example.administrator.hangzhoudongzhan.view.TableView;
import com.example.administrator.hangzhoudongzhan.view.binner.RollPagerView;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_right_img)
    ImageView ivToolbarRightImg;
    @BindView(R.id.home_banner)
    RollPagerView homeBanner;
    @BindView(R.id.home_navigation)
    RelativeLayout homeNavigation;
    @BindView(R.id.home_ticketing)
    RelativeLayout homeTicketing;
    @BindView(R.id.station_traffic)
    RelativeLayout stationTraffic;
    @BindView(R.id.home_late_query)
    RelativeLayout homeLateQuery;
    @BindView(R.id.home_radioOut)
    RadioButton homeRadioOut;
    @BindView(R.id.home_radioArrive)
    RadioButton homeRadioArrive;
    @BindView(R.id.home_radioGroup)
    RadioGroup homeRadioGroup;
    @BindView(R.id.home_table)
    TableView homeTable;
    @BindView(R.id.home_daily_recycle)
    RecyclerView homeDailyRecycle;
    @BindView(R.id.home_hotnews_recycle)
    RecyclerView homeHotnewsRecycle;
    @BindView(R.id.train_re)
    RelativeLayout trainRe;
    @BindView(R.id.plan_re)
    RelativeLayout planRe;
    @BindView(R.id.big_bus_re)
    RelativeLayout bigBusRe;
    @BindView(R.id.subway_re)
    RelativeLayout subwayRe;
    @BindView(R.id.transit_re)
    RelativeLayout transitRe;
    @BindView(R.id.home_service_iv)
    ImageView homeServiceIv;
    @BindView(R.id.home_service_tv)
    TextView homeServiceTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick({R.id.home_navigation, R.id.home_ticketing, R.id.station_traffic, R.id.home_late_query, R.id.train_re,
            R.id.plan_re, R.id.big_bus_re, R.id.subway_re, R.id.transit_re})
    public void OnClick(View view) {
    }
}
