/*
 * Shows the intelligent-parking screen: a toolbar with a back arrow and a right-hand menu entry,
 * plus an image that asks the server for a parking page URL. initViews binds the fields first and
 * then builds CustomToolbarHelper on the bound toolbar. In the menu, the last row asks for a
 * free-text name and opens SdkMapNavigationActivity with it under "str", and the rows before it
 * open SdkMapActivity with a tag picked by row index. Tapping park_go fetches a ParkingBean
 * through TrafficApi and RxHttp, then opens WebActivity on its URL or toasts the error.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class InterlligentParkingActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.park_go)
    ImageView parkGo;
    private CustomToolbarHelper helper;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_inerlligent_parking);
        // Binding has to come after setContentView, because the bound views are looked up in the
        // inflated layout, and the helper on the next line needs the bound toolbar.
        ButterKnife.bind(this);
        helper=new CustomToolbarHelper(this,toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.intelligent_parking));
        // The back arrow only finishes this activity and passes nothing back.
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The parking web map: park, find the car, alarm or the map by SdkMapActivity's tags, or a search by name.
        helper.showToolBarRightText(getResources().getString(R.string.park_map), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                showParkMapMenu();
            }
        });
    }

    /**
     * Builds the menu from the park_map_tags array resource; which is the index of the tapped row.
     */
    private void showParkMapMenu() {
        final String[] tags = getResources().getStringArray(R.array.park_map_tags);
        new AlertDialog.Builder(this).setItems(tags, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 sends the first word, row 1 the second, and so on, so the resource array's
                // order has to match the order of the word array.
                if (which < tags.length - 1) {
                    // SdkMapActivity compares the tag with its Chinese words, in whatever language the menu is shown
                    startActivity(new Intent(InterlligentParkingActivity.this, SdkMapActivity.class).putExtra("tag", new String[]{"停车", "找车", "报警", "地图"}[which]));
                    return;
                }
                // The last row opens a second dialog holding only a text field; the name is
                // trimmed before it is sent, so "  gate " arrives as "gate".
                final EditText name = new EditText(InterlligentParkingActivity.this);
                new AlertDialog.Builder(InterlligentParkingActivity.this).setView(name)
                        .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(InterlligentParkingActivity.this, SdkMapNavigationActivity.class)
                                        .putExtra("str", name.getText().toString().trim()));
                            }
                        }).show();
            }
        }).show();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds a fresh Retrofit service on each tap; the request carries the language saved under
     * "language" in the "dongzhan" preferences, or "zh" when none is saved.
     */
    @OnClick(R.id.park_go)
    public void onViewClicked() {
        TrafficApi trafficApi= new Novate.NetworkApiBuilder(this).build().getRetrofit().create(TrafficApi.class);
        Observable<ResponseEntity<ParkingBean>> parkingBeanObservable=trafficApi.intelligentParkUrl("YOUR_MAP_KEY",
                new SPUtils("dongzhan").getString("language","zh"));
        // RxHttp shows a waiting dialog while the call runs; the success listener gets the
        // unwrapped ParkingBean and the error listener gets a message string.
        RxHttp.with(this)
                .setObservable(parkingBeanObservable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<ParkingBean>(new SubscriberOnNextListener<ParkingBean>() {
                    @Override
                    public void onNext(ParkingBean parkingBean) {
                        Intent intent=new Intent(InterlligentParkingActivity.this,WebActivity.class);
                        // Passes the server's URL to WebActivity as the "url" extra.
                        intent.putExtra("url",parkingBean.getUrl());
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
