/*
 * Shows a feedback list fetched with the stored login token and lets the user open the evaluation
 * screen for one service. initVariables reads the serveId extra, initViews binds the views and
 * attaches an adapter over the beans list, and getFeedBackData refills that same list from the
 * server and tells the adapter. The fetch is run from loadData and again from every onResume; the
 * button forwards serveId to UserEvaluateActivity.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.NineFeedBackAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.NineFeedBackBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 扫码评价
 */

public class ScanNineFeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedback_rl)
    RecyclerView feedbackRl;
    @BindView(R.id.user_feedback_bt)
    Button userFeedbackBt;
    private CustomToolbarHelper customToolbarHelper;
    private NineFeedBackAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<NineFeedBackBean> beans = new ArrayList<>();
    /**
     * Null when the starting intent carries no "serveId" extra; it is passed on unchanged either
     * way.
     */
    private String serveId;

    @Override
    protected void initVariables() {
        serveId = getIntent().getStringExtra("serveId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarTitle(getResources().getString(R.string.feedback));
        customToolbarHelper.showToolBarLeftBack();

        // A vertical divider is drawn between rows.
        feedbackRl.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new NineFeedBackAdapter(this,beans);
        feedbackRl.setLayoutManager(new LinearLayoutManager(this));
        feedbackRl.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        getFeedBackData();
    }

    /**
     * 获取反馈
     */
    private void getFeedBackData() {
        Observable<ResponseEntity<List<NineFeedBackBean>>> feedBackList = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getFeedBackList("YOUR_APP_KEY", LoginHelper.getToken());
        RxHttp.with(this).setShowWaitingDialog(true)
                .setObservable(feedBackList)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ArrayList<NineFeedBackBean>>() {
                    @Override
                    public void onNext(ArrayList<NineFeedBackBean> feedbacks) {
                        // Clearing before adding replaces the whole list, so an empty response
                        // leaves an empty screen rather than stale rows.
                        beans.clear();
                        for (NineFeedBackBean bean : feedbacks) {
                            beans.add(bean);
                        }
                        // One full refresh after the loop, rather than per item.
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume also refreshes the list when the user comes back from the
        // evaluation screen.
        getFeedBackData();
    }

    @OnClick(R.id.user_feedback_bt)
    public void onViewClicked() {
        // serveId is forwarded under the same "serveId" key it was read from.
        startActivity(new Intent(this,UserEvaluateActivity.class).putExtra("serveId",serveId));
    }
}
