/*
 * Shows the details for one transit search. The query arrives in the "search" extra and is sent
 * with the saved language to the transit detail endpoint, and the returned list fills a list view.
 * The first entry's floor name becomes the heading. Each row's go-here action opens
 * DaXiMapActivity with a target id taken from that row's entry. Request errors appear as a long
 * toast.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.TransitDetailListViewAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.TransitDetailBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.listener.OnDetailListViewClickListener;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.TrafficApi;

import java.util.List;

import rx.Observable;

public class TransitDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transit_detail_name)
    TextView transitDetailName;
    @BindView(R.id.transit_detail_listView)
    ListView transitDetailListView;
    /**
     * Query text from the launching intent. TransitMsgActivity fills it either from its search box
     * or from a tapped row's name. It is null when the extra is absent, and it is passed on
     * unchanged.
     */
    private String searchStr;
    private CustomToolbarHelper helper;
    private TransitDetailListViewAdapter mAdapter;

    @Override
    protected void initVariables() {
        searchStr = getIntent().getStringExtra("search");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.transit_details));
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitDetailsActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Depends on searchStr having been read in initVariables.
        getData(searchStr);
    }

    /**
     * Builds a new Novate client and TrafficApi proxy on each call. The language comes from the
     * "dongzhan" preferences and defaults to "zh" when none was saved. RxHttp shows a waiting
     * dialog while the request runs.
     */
    private void getData(String searchStr) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        TrafficApi trafficApi = novate.getRetrofit().create(TrafficApi.class);
        Observable<ResponseEntity<List<TransitDetailBean>>> observable = trafficApi.transit_list_msg("YOUR_API_KEY", searchStr, new SPUtils("dongzhan").getString("language", "zh"));
        RxHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(
                        new ApiSubscriber<>(new SubscriberOnNextListener<List<TransitDetailBean>>() {
                                                @Override
                                                public void onNext(List<TransitDetailBean> list) {
                                                    // A null list leaves the screen empty and shows no
                                                    // toast; only the error listener reports failures.
                                                    if (list != null) {
                                                        setView(list);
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

    /**
     * On an empty list the heading keeps its layout text, and the adapter still receives the empty
     * list. Row actions come back through the adapter's listener with the row position.
     */
    private void setView(final List<TransitDetailBean> transitMesBeans) {
        if (!transitMesBeans.isEmpty()) {
            transitDetailName.setText(transitMesBeans.get(0).getFloorName());
        }
        mAdapter = new TransitDetailListViewAdapter(this, transitMesBeans);
        transitDetailListView.setAdapter(mAdapter);
        mAdapter.setDetailListViewClickListener(new OnDetailListViewClickListener() {
            @Override
            public void goHereListener(int position) {
                // Shows the toast and stops when the entry has no targets or no target at its
                // position.
                if (transitMesBeans.get(position).getTargetArr().isEmpty() || transitMesBeans.get(position).getTargetArr().size() <= position) {
                    ToastUtils.showLongToast("暂无数据");
                    return;
                }
                // An empty or null target id does nothing and shows no toast, since
                // TextUtils.isEmpty covers both cases.
                if (!TextUtils.isEmpty(transitMesBeans.get(position).getTargetArr().get(position))) {
                    Intent intent = new Intent(TransitDetailsActivity.this, DaXiMapActivity.class);
                    intent.putExtra("id", transitMesBeans.get(position).getTargetArr().get(position));
                    startActivity(intent);
                }
            }
        });
    }

}
