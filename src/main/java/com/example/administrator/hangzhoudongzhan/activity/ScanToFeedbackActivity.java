/*
 * Shows the comment list for a service in a vertical RecyclerView and lets the user go on to write
 * a comment. initViews sets up the toolbar, a divider and a NineFeedBackAdapter over the beans
 * list. onResume then fetches the comments through UserApi with the login token, refills that same
 * list in place and tells the adapter to redraw. The serveId extra read in initVariables is not
 * used by the fetch; the feedback button only passes it on to UserEvaluateActivity.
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

public class ScanToFeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CustomToolbarHelper customToolbarHelper;
    @BindView(R.id.evaluate_rl)
    RecyclerView evaluateRl;
    @BindView(R.id.user_feedback_bt)
    Button userFeedbackBt;
    private NineFeedBackAdapter mAdapter;
    /**
     * This list is never replaced, only cleared and refilled after each fetch, and then the
     * adapter is told to redraw.
     */
    private List<NineFeedBackBean> beans = new ArrayList<>();
    /**
     * This is null when the activity was started without a serveId extra, and it is then passed on
     * to UserEvaluateActivity as null.
     */
    private String serveId;

    @Override
    protected void initVariables() {
        if (getIntent() != null) {
            serveId = getIntent().getStringExtra("serveId");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_scan_to_feedback);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarLeftBack();
        customToolbarHelper.showToolBarTitle(getResources().getString(R.string.work_comment));
        evaluateRl.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new NineFeedBackAdapter(this, beans);
        evaluateRl.setLayoutManager(new LinearLayoutManager(this));
        evaluateRl.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.user_feedback_bt)
    public void onViewClicked() {
        startActivity(new Intent(this,UserEvaluateActivity.class).putExtra("serveId",serveId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume rather than once in loadData, so it is loaded again
        // when the user comes back from UserEvaluateActivity.
        initData();
    }

    private void initData() {
        Observable<ResponseEntity<List<NineFeedBackBean>>> serveComment = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class).getServeComment("API_SIGNATURE_PLACEHOLDER", LoginHelper.getToken());
        RxHttp.with(this).setShowWaitingDialog(true).setObservable(serveComment).subscriber(new ApiSubscriber<List<NineFeedBackBean>>(new SubscriberOnNextListener<List<NineFeedBackBean>>() {
            @Override
            public void onNext(List<NineFeedBackBean> nineFeedBackBeans) {
                // Clearing first makes a repeat fetch replace the earlier rows instead of
                // appending to them. For example, 4 rows followed by a fetch of 5 leaves 5 rows,
                // not 9.
                beans.clear();
                for (NineFeedBackBean feedBackBean:nineFeedBackBeans){
                    beans.add(feedBackBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

}
