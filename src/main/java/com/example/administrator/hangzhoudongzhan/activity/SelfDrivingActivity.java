/*
 * Routes taps on three tiles to other screens, and uses the toolbar's right text to fetch a URL
 * and open it in a web page. The two map tiles start DaXiMapActivity with isType set to true and a
 * type string, and the payment tile starts OneKeyPaymentActivity. openFxxcWebActivity asks
 * TrafficApi for the find-car URL in the saved language while a waiting dialog is shown. On
 * success it passes the returned url to WebActivity; on failure it shows the error text as a long
 * toast.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.ParkingBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.TrafficApi;

import rx.Observable;

public class SelfDrivingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.zntc_lin)
    LinearLayout zntcLin;
    @BindView(R.id.fxxc_lin)
    LinearLayout fxxcLin;
    @BindView(R.id.yjjf_lin)
    LinearLayout yjjfLin;
    private CustomToolbarHelper helper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_selfdriving);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        // The back arrow gets its own listener, which finishes this activity.
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfDrivingActivity.this.finish();
            }
        });
        helper.showToolBarTitle(getResources().getString(R.string.park_msg));
        // The toolbar's right text opens the find-car web page.
        helper.showToolBarRightText(getResources().getString(R.string.find_car_web), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                openFxxcWebActivity();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {

    }

    /**
     * One handler serves all three tiles, and the id of the clicked view chooses the target
     * screen.
     */
    @OnClick({R.id.zntc_lin, R.id.fxxc_lin, R.id.yjjf_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zntc_lin:
                // The two map tiles differ only in the type extra, which is 3 here and 5 for
                // fxxc_lin.
                Intent intent = new Intent(this, DaXiMapActivity.class);
                intent.putExtra("isType", true);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.fxxc_lin:
                Intent intentXC = new Intent(this, DaXiMapActivity.class);
                intentXC.putExtra("isType", true);
                intentXC.putExtra("type", "5");
                startActivity(intentXC);
                break;
            case R.id.yjjf_lin:
                startActivity(new Intent(SelfDrivingActivity.this, OneKeyPaymentActivity.class));
                break;
        }
    }

    /**
     * 打开反向寻车的网页
     */
    private void openFxxcWebActivity() {
        // The language comes from the dongzhan preferences file under the key language, and
        // defaults to zh when nothing is saved there. The request therefore follows whatever
        // language was last stored.
        Observable<ResponseEntity<ParkingBean>> observable =
                new Novate.NetworkApiBuilder(this).build().getRetrofit().create(TrafficApi.class)
                        .findCarUrl("API_SIGNATURE_PLACEHOLDER",new SPUtils("dongzhan").getString("language","zh"));

        // A WebActivity is started only on success, with the returned url. An error produces a
        // long toast and no navigation.
        RxHttp.with(this).setObservable(observable).setShowWaitingDialog(true).subscriber(new ApiSubscriber<ParkingBean>(new SubscriberOnNextListener<ParkingBean>() {
            @Override
            public void onNext(ParkingBean parkingBean) {
                Intent intent = new Intent(SelfDrivingActivity.this, WebActivity.class);
                intent.putExtra("url", parkingBean.getUrl());
                startActivity(intent);
            }
        }, new SubscriberOnErrorListener<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showLongToast(error);
            }
        }));
    }
}
