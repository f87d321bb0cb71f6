/*
 * Shows one of two transport lists, chosen by the "tag" extra. When the tag equals the transit
 * string, it uses the bus title, header image and bigbus endpoint; when it equals the terminal
 * string, it uses the terminal ones. The response carries rows for the recycler view plus an
 * "other" part. That part's image fills transitIv, and its target list decides whether a row tap
 * may open DaXiMapActivity. intentTag is set only in initViews and is read again in loadData.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.TransportRecycleAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.TransitBigBusBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.TrafficApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TransportActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transit_img)
    ImageView titleImg;
    @BindView(R.id.bigbus_recy)
    RecyclerView bigbusRecy;
    @BindView(R.id.transit_iv)
    ImageView transitIv;
    private CustomToolbarHelper helper;
    /**
     * Set from the "tag" extra in initViews. It must be present, because equals is called on it
     * directly here and in loadData.
     */
    private String intentTag;
    private TransportRecycleAdapter mAdapter;
    /**
     * Passed to the adapter at construction; later data reaches the adapter through setNewData
     * instead.
     */
    private List<TransitBigBusBean.DataListBean> lists = new ArrayList<>();
    /**
     * The last response, which stays null until the first successful load and is read by the row
     * tap handler. Rows come only from this bean's data list, so a row can be tapped only after it
     * is set.
     */
    private TransitBigBusBean bean;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_transport);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransportActivity.this.finish();
            }
        });
        intentTag = getIntent().getStringExtra("tag");
        // A tag that matches neither string leaves the title unset, shows no header image and
        // keeps transitIv's layout visibility.
        if (intentTag.equals(getResources().getString(R.string.transit))) {//大巴
            helper.showToolBarTitle(getResources().getString(R.string.transport_msg));
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.long_bus_new_img);
            Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            titleImg.setImageBitmap(dstBitmap);
            transitIv.setVisibility(View.VISIBLE);
        } else if (intentTag.equals(getResources().getString(R.string.terminal))) {
            helper.showToolBarTitle(getResources().getString(R.string.terminal_msg));
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hzl_new_img);
            Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            titleImg.setImageBitmap(dstBitmap);
            transitIv.setVisibility(View.VISIBLE);
        }

        mAdapter = new TransportRecycleAdapter(lists);
        bigbusRecy.setLayoutManager(new LinearLayoutManager(this));
        bigbusRecy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        bigbusRecy.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whatever row is tapped, the check and the map id depend only on the tag and the
                // response's "other" part, not on the position. An empty target list, or an empty
                // first target, shows the toast instead.
                if (bean.getOther().getTargetArr().isEmpty() || TextUtils.isEmpty(bean.getOther().getTargetArr().get(0)))
                    ToastUtils.showLongToast("暂无数据");
                else {
                    Intent intent = new Intent(TransportActivity.this, DaXiMapActivity.class);
                    if (intentTag.equals(getResources().getString(R.string.transit))) {//大巴
                        // Each tag has a fixed map id. If the tag matches neither string, the map
                        // screen starts with no "id" extra.
                        intent.putExtra("id", "DX0001000200100130");
                    } else if (intentTag.equals(getResources().getString(R.string.terminal))) {
                        intent.putExtra("id", "DX0001000200100502");
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The language comes from the "dongzhan" preferences, defaults to "zh", and is sent with
        // either request.
        String languageStr = new SPUtils("dongzhan").getString("language", "zh");
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        TrafficApi trafficApi = novate.getRetrofit().create(TrafficApi.class);
        // Declared as a raw Observable so that either endpoint's result can be assigned to it; the
        // subscriber below treats each result as a TransitBigBusBean.
        Observable observable = null;
        if (intentTag.equals(getResources().getString(R.string.transit))) {//大巴
            observable = trafficApi.bigbus_list("YOUR_API_KEY", languageStr);
        } else if (intentTag.equals(getResources().getString(R.string.terminal))) {
            observable = trafficApi.terminal_list("YOUR_API_KEY", languageStr);
        }
        RxHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(
                        new ApiSubscriber<>(new SubscriberOnNextListener<TransitBigBusBean>() {
                                                @Override
                                                public void onNext(TransitBigBusBean transitBigBusBean) {
                                                    // A null response changes nothing and shows no
                                                    // toast.
                                                    if (transitBigBusBean != null) {
                                                        bean = transitBigBusBean;
                                                        // setNewData gives the adapter the response's list
                                                        // in place of lists.
                                                        mAdapter.setNewData(bean.getDataList());
                                                        mAdapter.notifyDataSetChanged();
                                                        // Loads the "other" image into transitIv, which
                                                        // either known tag has already made visible.
                                                        GlideHelper.setImg(bean.getOther().getImg(), transitIv);
                                                    }
                                                }
                                            }
                                , new SubscriberOnErrorListener<String>() {
                            @Override
                            public void onError(String error) {
                                ToastUtils.showLongToast(error);
                            }
                        })
                );
    }

}
