/*
 * Shows the party and community service page, loaded in the saved app language. loadData requests
 * a PartyBean, keeps it in partyBean, and fills an introduction text, a detail text, a list of
 * navigation entries and a booking text with a link and a phone number. Each of the four sections
 * is then handed to a MyDownView with its heading. Tapping a navigation entry opens
 * DaXiMapActivity with that entry's target id. When permission request REQUESTCODE comes back
 * granted, callPhone dials the booking phone number from the stored bean.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.PartyAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.PartyBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.HomeApi;
import com.example.administrator.hangzhoudongzhan.utils.LinkifySpannableUtils;
import com.example.administrator.hangzhoudongzhan.view.MyDownView;

import rx.Observable;

/**
 * 党群服务
 */

public class PartyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.introduce_ll)
    MyDownView introduceLl;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_ll)
    MyDownView contentLl;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.navigation_ll)
    MyDownView navigationLl;
    @BindView(R.id.subscribe_tv)
    TextView subscribeTv;
    @BindView(R.id.subscribe_ll)
    MyDownView subscribeLl;
    private CustomToolbarHelper helper;
    private PartyAdapter adapter;
    /**
     * Set only by the response in loadData; the permission callback reads the booking phone number
     * from it.
     */
    private PartyBean partyBean;
    /**
     * The permission callback acts only on this request code, so any permission request meant to
     * lead to a call must use it.
     */
    public static final int REQUESTCODE = 1000;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_party);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("党群服务");
    }

    @Override
    protected void loadData() {
        // The language comes from the dongzhan preferences and defaults to zh when none has been
        // saved.
        String language = new SPUtils("dongzhan").getString("language", "zh");
        Observable<ResponseEntity<PartyBean>> observable =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(HomeApi.class)
                        .party("YOUR_APP_KEY",
                                language);
        RxHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<PartyBean>(new SubscriberOnNextListener<PartyBean>() {
            @Override
            public void onNext(final PartyBean party) {
                partyBean = party;
                introduceTv.setText(party.getIntro());
                contentTv.setText(party.getDetail());
                // The adapter and layout manager are set up when the data arrives, since the list
                // is known only then.
                adapter = new PartyAdapter(party.getNavs());
                recycler.setLayoutManager(new LinearLayoutManager(PartyActivity.this));
                recycler.setAdapter(adapter);
                // With nested scrolling off, the list hands scroll gestures to its parent instead
                // of scrolling inside it.
                recycler.setNestedScrollingEnabled(false);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(PartyActivity.this, DaXiMapActivity.class);
                        // Reads the item from party rather than the adapter. Positions match only
                        // while the adapter shows party.getNavs() unchanged.
                        intent.putExtra("id", party.getNavs().get(position).getTargetId());
                        startActivity(intent);
                    }
                });
                // With a will URL u and a phone t, the text reads 预约链接:u, followed by the booking
                // instructions, a line break and 预约电话:t.
                subscribeTv.setText("预约链接:" + party.getWill().getWillUrl() + ",点击网站首页的活动预约,按要求填写好活动预约登记相关信息。\n预约电话:" + party.getWill().getWillTel());
                LinkifySpannableUtils.getInstance().setSpan(PartyActivity.this, subscribeTv);
                // Each MyDownView section receives its content view and heading only after that
                // content has been filled.
                introduceLl.setView(introduceTv, "(一) 党群服务中心介绍");
                contentLl.setView(contentTv, "(二) 党群服务特色内容");
                navigationLl.setView(recycler, "(三) 党群服务基地导航");
                subscribeLl.setView(subscribeTv, "(四) 党群志愿服务预约");
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is cancelled, or a refusal of the first
        // permission leaves the call unmade.
        if (requestCode == REQUESTCODE &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(partyBean.getWill().getWillTel());
        }
    }

    /**
     * Starts ACTION_CALL, which dials the number directly instead of opening the dialer. Lint's
     * missing-permission check is suppressed, and the only caller shown runs this after a grant.
     */
    @SuppressLint("MissingPermission")
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
