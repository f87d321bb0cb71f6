/*
 * Shows the timetable for one subway station. The station id and line name come in through the
 * Intent, and the line name goes into a heading under the toolbar. loadData requests the rows for
 * that id in the stored language, defaulting to "zh". A non-null list is appended to beanList, and
 * setData hands the whole list, with a four-column header, to the TableView. A failed request only
 * shows the error text as a toast.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.SubwayTableDataBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.TrafficApi;
import com.example.administrator.hangzhoudongzhan.view.TableView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 地铁出行
 * 地铁路线查询
 */
public class SubwayInquiryTableActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.subway_table)
    TableView subwayTable;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private CustomToolbarHelper helper;
    private List<SubwayTableDataBean> beanList = new ArrayList<>();
    /**
     * Both extras are set by SubwayMessageActivity when a station row is clicked, under the keys
     * "subwayId" and "line".
     */
    private String subwayId;
    private String lineName;


    @Override
    protected void initVariables() {
        subwayId = getIntent().getStringExtra("subwayId");
        lineName = getIntent().getStringExtra("line");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_subway_inquiry);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper.showToolBarTitle(getResources().getString(R.string.subway_message));
        // lineName must already have been read by initVariables; if the "line" extra is missing,
        // string concatenation writes the text "null" into the heading.
        titleTv.setText(getResources().getString(R.string.hangzhou)+lineName+getResources().getString(R.string.fal));
    }

    @Override
    protected void loadData() {
        //调用接口--地铁时刻表
        Observable<ResponseEntity<List<SubwayTableDataBean>>> observable = new Novate.NetworkApiBuilder
                (SubwayInquiryTableActivity.this).build().getRetrofit().create(TrafficApi.class).subway_table("YOUR_AUTH_KEY", subwayId, new SPUtils("dongzhan").getString("language", "zh"));
        // A waiting dialog is requested while the call runs; a null list is ignored, so the table
        // keeps what it already shows, and an error string is shown as a long toast.
        RxHttp.with(SubwayInquiryTableActivity.this).setObservable(observable)
                .setShowWaitingDialog(true).subscriber(new ApiSubscriber<List<SubwayTableDataBean>>(new SubscriberOnNextListener<List<SubwayTableDataBean>>() {
            @Override
            public void onNext(List<SubwayTableDataBean> rows) {
                if (rows != null) {
                    beanList.addAll(rows);
                    setData();
                }
            }
        }, new SubscriberOnErrorListener<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showLongToast(error);
            }
        }));
    }

    private void setData() {
        // Header, content and refresh are chained in this order, so the redraw happens only after
        // both the labels and the full beanList are in place.
        subwayTable.setHeader(getResources().getString(R.string.platform), getResources().getString(R.string.first_flight), getResources().getString(R.string.petty_official), getResources().getString(R.string.realTime))
                .setSubWayTableContent(beanList).refreshSubWayTable();
    }
}
