/*
 * Shows the signed-in user's list of feedback entries and opens the screen for writing a new one.
 * initViews sets up the toolbar and a vertical, divided RecyclerView whose adapter is built over
 * the beans list. getFeedBackData then requests the list with the user's token, refills beans in
 * place and notifies the adapter. The request runs from loadData and again from every onResume,
 * and the button below the list starts FeedbackEditActivity.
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

/*
  投诉建议初始化页面
* */

public class NineFeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedback_rl)
    RecyclerView feedbackRl;
    @BindView(R.id.user_feedback_bt)
    Button userFeedbackBt;
    private CustomToolbarHelper customToolbarHelper;
    private NineFeedBackAdapter mAdapter;
    /**
     * Created once and handed to the adapter when it is built; later loads clear and refill this
     * same list object instead of assigning a new one.
     */
    private List<NineFeedBackBean> beans = new ArrayList<>();

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feed_back);
        // Must follow setContentView, since binding looks up the annotated ids in the layout that
        // was just set.
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(NineFeedBackActivity.this, toolbar);
        customToolbarHelper.showToolBarTitle(getResources().getString(R.string.feedback));
        customToolbarHelper.showToolBarLeftBack();
        feedbackRl.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new NineFeedBackAdapter(NineFeedBackActivity.this, beans);
        feedbackRl.setLayoutManager(new LinearLayoutManager(this));
        feedbackRl.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        getFeedBackData();
    }

    //列表数据
    private void getFeedBackData() {
        // A new Retrofit service is built for each request, and the call carries the token from
        // LoginHelper.
        Observable<ResponseEntity<List<NineFeedBackBean>>> feedBackList =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class).getFeedBackList("YOUR_APP_KEY", LoginHelper.getToken());
        // A waiting dialog is shown while the request runs.
        RxHttp.with(NineFeedBackActivity.this).setShowWaitingDialog(true)
                .setObservable(feedBackList)
                .subscriber(new ApiSubscriber<ArrayList<NineFeedBackBean>>(new SubscriberOnNextListener<ArrayList<NineFeedBackBean>>() {

                    @Override
                    public void onNext(ArrayList<NineFeedBackBean> feedbacks) {
                        // Clearing first means a reload replaces the list rather than appending to
                        // it; an empty response leaves the list empty.
                        beans.clear();
                        for (NineFeedBackBean item : feedbacks) {
                            beans.add(item);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the request on each resume, so coming back from FeedbackEditActivity reloads the
        // list.
        getFeedBackData();
    }


    @OnClick(R.id.user_feedback_bt)
    public void onViewClicked() {
        startActivity(new Intent(NineFeedBackActivity.this,FeedbackEditActivity.class));
    }
}
