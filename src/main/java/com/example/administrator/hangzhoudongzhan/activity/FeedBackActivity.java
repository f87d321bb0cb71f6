/*
 * Shows user feedback in a RecyclerView and opens FeedbackEditActivity from the feedback button.
 * onCreate binds the views, sets the toolbar title and back button, and fills mList with six
 * entries, each holding two copies of one string, before attaching an adapter. getReply fetches
 * replies for the login token, appends them to the same mList, and sets a new adapter over the
 * combined list.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.FeedbackListAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.FeedbackBean;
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

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedback_rl)
    RecyclerView feedbackRl;
    @BindView(R.id.user_feedback_bt)
    Button userFeedbackBt;

    private CustomToolbarHelper customToolbarHelper;
    private FeedbackListAdapter mAdapter;
    /**
     * Shared by onCreate and getReply; replies are appended after the entries built in onCreate,
     * never replacing them.
     */
    private ArrayList<FeedbackBean> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        customToolbarHelper.showToolBarTitle(getResources().getString(R.string.feedback));
        customToolbarHelper.showToolBarLeftBack();
        // Six entries, each with a two-item list, give six rows.
        for (int i = 0; i < 6; i++) {
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                list.add("666");
            }
            mList.add(new FeedbackBean(list));
            Log.e("sssssss","sss"+list.size());
        }
        feedbackRl.setLayoutManager(new LinearLayoutManager(this));
        feedbackRl.setAdapter(new FeedbackListAdapter(this,mList));

    }

    /**
     * The BaseActivity hooks stay empty because all setup happens in onCreate.
     */
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void loadData() {

    }

    private void getReply() {
        // Builds the UserApi service from the network builder's Retrofit and requests replies with
        // the auth key and the current login token.
        Observable<ResponseEntity<List<FeedbackBean>>> userReply = new Novate.NetworkApiBuilder(this).build().getRetrofit().
                create(UserApi.class).getUserReply(

                "YOUR_AUTH_KEY",

                LoginHelper.getToken());
        // A waiting dialog is shown while the request runs, and the listener receives the reply
        // list as an ArrayList.
        RxHttp.with(this).setShowWaitingDialog(true)
                .setObservable(userReply).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ArrayList<FeedbackBean>>() {
            @Override
            public void onNext(ArrayList<FeedbackBean> replies) {
                Log.e("feed", String.valueOf(replies.size()));


                for (FeedbackBean reply : replies) {
                    mList.add(reply);
                    Log.e("feed", reply.toString() + "====" + reply.getImageList().size());

                }

                // A new adapter over the grown list redraws every row, old and new.
                feedbackRl.setAdapter(new FeedbackListAdapter(FeedBackActivity.this, mList));

            }
        }));
    }

    @OnClick(R.id.user_feedback_bt)
    public void onViewClicked() {
        startActivity(new Intent(this,FeedbackEditActivity.class));
    }
}
