/*
 * Lets the user browse subway lines and pick a station to open its timetable. getSubwayList
 * fetches lines matching keyword in the stored language: first with an empty keyword from
 * loadData, then again after each non-empty search submitted from the toolbar. Each non-null reply
 * replaces beans, and initData selects the first line and shows its stations. Clicking a line row
 * swaps in that line's stations and name. Clicking a station starts SubwayInquiryTableActivity
 * with the station id and the current lineName.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.CityStationListAdapter;
import com.example.administrator.hangzhoudongzhan.adapter.SubwayLineListAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.SubwayBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.TrafficApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 公交出行
 * 地铁查询
 */
public class SubwayMessageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.subway_msg_img)
    ImageView subwayMsgImg;
    @BindView(R.id.subway_msg_name)
    TextView subwayMsgName;
    @BindView(R.id.subway_msg_go)
    ImageView subwayMsgGo;
    @BindView(R.id.sb_line_list)
    ListView sbLineList;
    @BindView(R.id.sb_direction_list)
    ListView sbDirectionList;
    @BindView(R.id.go_re)
    RelativeLayout gore;
    private CustomToolbarHelper helper;
    //数据
    private List<SubwayBean> beans = new ArrayList<>();
    /**
     * Reassigned together with each mDirectionAdapter.setData call, so a station click's position
     * indexes the list last handed to that adapter.
     */
    private List<SubwayBean.StationListBean> stationListBeans = new ArrayList<>();
    private SubwayLineListAdapter mLineAdapter;
    private CityStationListAdapter mDirectionAdapter;
    /**
     * Empty until a search is submitted, so the first request from loadData sends an empty
     * keyword; after that it keeps the last submitted text.
     */
    private String keyword = "";
    /**
     * Passed to the timetable screen; it is replaced by the first line's name on each non-empty
     * reply and by the clicked line's name on a line click.
     */
    private String lineName = "1号线";


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_subway_message);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper.showSearchEdit(getResources().getString(R.string.search_subway));//搜索框提示
        helper.showToolBarRightText(getResources().getString(R.string.Submit), new CustomToolbarHelper.RightClick() {//提交
            @Override
            public void rightClick() {
                // An empty search box only shows a prompt and keeps the previous keyword and list;
                // otherwise the text becomes the new keyword and the list is fetched again.
                if (TextUtils.isEmpty(helper.getSearchEditToString())) {
                    ToastUtils.showLongToast(getResources().getString(R.string.please_inpout_search_msg));//请输入搜索地铁信息
                } else {
                    keyword = helper.getSearchEditToString();
                    getSubwayList();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // beans is only cleared and refilled, never reassigned, so the list object handed to this
        // adapter stays the one later replies fill.
        mLineAdapter = new SubwayLineListAdapter(this, beans);
        sbLineList.setAdapter(mLineAdapter);

        mDirectionAdapter = new CityStationListAdapter(this);
        sbDirectionList.setAdapter(mDirectionAdapter);

        // Row 0 is marked before any data arrives; initData marks row 0 again after each reply.
        mLineAdapter.checkPosition(0);

        sbLineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLineAdapter.checkPosition(position);
                // Example: tapping row 2 shows beans[2]'s stations and sets lineName to its name,
                // so a later station click sends that line to the timetable.
                stationListBeans = beans.get(position).getStationList();
                lineName = beans.get(position).getLineName();
                mDirectionAdapter.setData(stationListBeans);
            }
        });
        sbDirectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDirectionAdapter.setCheckPosition(position);
                Intent intent = new Intent(SubwayMessageActivity.this, SubwayInquiryTableActivity.class);
                // The keys "subwayId" and "line" must match those read in
                // SubwayInquiryTableActivity.initVariables; the id is turned into a String because
                // that activity reads it with getStringExtra.
                intent.putExtra("subwayId",String.valueOf(stationListBeans.get(position).getSubwayId()));
                intent.putExtra("line",lineName);
                startActivity(intent);
            }
        });
        getSubwayList();
    }

    private void getSubwayList() {
        //调用接口--地铁查询-搜索调用
        Observable<ResponseEntity<List<SubwayBean>>> observable = new Novate.NetworkApiBuilder
                (SubwayMessageActivity.this).build().getRetrofit().create(TrafficApi.class).subway_list("YOUR_AUTH_KEY", keyword, new SPUtils("dongzhan").getString("language", "zh"));
        RxHttp.with(SubwayMessageActivity.this).setObservable(observable)
                .setShowWaitingDialog(true).subscriber(new ApiSubscriber<List<SubwayBean>>(new SubscriberOnNextListener<List<SubwayBean>>() {
            @Override
            public void onNext(List<SubwayBean> lines) {
                // A null reply leaves everything unchanged; otherwise the old lines are dropped,
                // not merged, before the new ones are added.
                if (lines != null) {
                    beans.clear();
                    beans.addAll(lines);
                    initData();
                }
            }
        }, new SubscriberOnErrorListener<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showLongToast(error);
            }
        }));
    }

    /**
     * 刷新初始化内容
     */
    private void initData() {
        mLineAdapter.notifyDataSetChanged();
        // With an empty reply the stations become a fresh empty list and lineName keeps its last
        // value; example: a reply of three lines shows three line rows and the first line's
        // stations.
        stationListBeans = beans.isEmpty() ? new ArrayList<SubwayBean.StationListBean>() : beans.get(0).getStationList();
        mDirectionAdapter.setData(stationListBeans);
        // The first line's stations are shown, so its row is checked and its name used.
        mLineAdapter.checkPosition(0);
        if (!beans.isEmpty()) {
            lineName = beans.get(0).getLineName();
        }
    }

    @OnClick(R.id.go_re)
    public void onGo() {
        // Only the first line's first target is used; with no lines, no targets or an empty first
        // target, the click does nothing and shows no message.
        if (!beans.isEmpty() && !beans.get(0).getTargetArr().isEmpty() && !TextUtils.isEmpty(beans.get(0).getTargetArr().get(0))) {
            Intent intent = new Intent(SubwayMessageActivity.this, DaXiMapActivity.class);
            intent.putExtra("id", beans.get(0).getTargetArr().get(0));
            startActivity(intent);
        }
    }
}
