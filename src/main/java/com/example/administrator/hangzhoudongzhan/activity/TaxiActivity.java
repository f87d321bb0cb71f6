/*
 * Lists taxi entries and opens a map for the tapped one. initViews builds the RecyclerView with a
 * vertical list layout, dividers and a TaxiRecycleAdapter over lists. It then sets the item click
 * handler and starts the request, while loadData does nothing. A non-null reply is appended to
 * lists and the adapter is told to refresh; an error is shown as a toast. Tapping an entry opens
 * DaXiMapActivity with the entry's first target id, or shows a no-data toast when there is none.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.TaxiRecycleAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.TaxiBean;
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
 * 的士信息查询
 */
public class TaxiActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.taxi_recycle)
    RecyclerView taxiRecycle;
    private CustomToolbarHelper helper;
    private List<TaxiBean> lists = new ArrayList<>();
    private TaxiRecycleAdapter mAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_taxi_recycle);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle(getResources().getString(R.string.taxi_inquiry));
        // lists is only appended to, never reassigned, so the object passed here stays the one
        // that getData fills and that click positions index.
        mAdapter = new TaxiRecycleAdapter(lists);
        taxiRecycle.setLayoutManager(new LinearLayoutManager(this));
        taxiRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        taxiRecycle.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry whose target array is empty, or whose first target is an empty string,
                // gets the toast instead of the map.
                if (lists.get(position).getTargetArr().isEmpty() || TextUtils.isEmpty(lists.get(position).getTargetArr().get(0))) {
                    ToastUtils.showLongToast("暂无数据");
                } else {
                    Intent intent = new Intent(TaxiActivity.this, DaXiMapActivity.class);
                    // The "id" key is the same one SubwayMessageActivity.onGo uses when opening
                    // DaXiMapActivity.
                    intent.putExtra("id", lists.get(position).getTargetArr().get(0));
                    startActivity(intent);
                }
            }
        });
        // The request starts only after the adapter and click listener are set up, so the reply
        // always has an adapter to notify.
        getData();
    }

    private void getData() {
        //调用接口--获取的士列表
        Observable<ResponseEntity<List<TaxiBean>>> observable = new Novate.NetworkApiBuilder
                (TaxiActivity.this).build().getRetrofit().create(TrafficApi.class).taxi_list("YOUR_AUTH_KEY", new SPUtils("dongzhan").getString("language", "zh"));
        RxHttp.with(TaxiActivity.this).setObservable(observable)
                .setShowWaitingDialog(true).subscriber(new ApiSubscriber<List<TaxiBean>>(new SubscriberOnNextListener<List<TaxiBean>>() {
            @Override
            public void onNext(List<TaxiBean> taxis) {
                if (taxis != null) {
                    // Each reply is appended rather than swapped in; lists starts empty and
                    // getData runs once per initViews.
                    lists.addAll(taxis);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new SubscriberOnErrorListener<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showLongToast(error);
            }
        }));
    }

    @Override
    protected void loadData() {

    }
}
