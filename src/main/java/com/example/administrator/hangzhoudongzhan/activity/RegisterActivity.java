/*
 * Runs the mobile sign-up screen: a phone number gets an SMS code request with a resend countdown,
 * a sex picker sets the code sent to the server, and the register button checks every field before
 * posting them. The countdown is one Runnable built in loadData and rescheduled every second on
 * the send text's own queue, with timeCode as its shared state; removeCallBack and onDestroy
 * cancel it. A successful registration stores the returned token bean through LoginHelper, opens
 * MainActivity and closes this screen. Each request goes through a Retrofit UserApi wrapped by
 * RxHttp, which shows a waiting dialog and routes the result to a success or error listener.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.RegisterBean;
import com.example.administrator.hangzhoudongzhan.bean.TokenBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;
import com.example.administrator.hangzhoudongzhan.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import rx.Observable;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.re_mb_edit)
    EditText reMbEdit;
    @BindView(R.id.re_mobile_code_txt)
    TextView reMobileCodeTxt;
    @BindView(R.id.re_mb_code_edit)
    EditText reMbCodeEdit;
    @BindView(R.id.re_mb_code_send)
    TextView reMbCodeSend;
    @BindView(R.id.re_mo_user_name_edit)
    EditText reMoUserNameEdit;
    @BindView(R.id.re_name_edit)
    EditText reNameEdit;
    @BindView(R.id.re_sex)
    TextView reSex;
    @BindView(R.id.re_psd_edit)
    EditText rePsdEdit;
    @BindView(R.id.re_psd_again_edit)
    EditText rePsdAgainEdit;
    @BindView(R.id.re_btn)
    Button reBtn;
    @BindView(R.id.re_sex_lin)
    RelativeLayout reSexLin;

    private CustomToolbarHelper toolbarHelper;
    /**
     * Seconds left in the resend countdown; 60 means idle, and both the tick's normal end and
     * removeCallBack put it back to 60.
     */
    private int timeCode = 60;
    /**
     * Built once in loadData and reused for every tick, so removeCallbacks with this same instance
     * can cancel whichever tick is queued.
     */
    private Runnable mRunnable;
    /**
     * Sex code sent with the registration: "1" for the man option, "2" for the other one; it stays
     * "1" if the picker is never used.
     */
    private String sexCode = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks each view up in
        // the content view and fails on any that is missing.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        toolbarHelper = new CustomToolbarHelper(this, (toolbar));
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.register_title), R.color.dialog_text);
        toolbarHelper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand toolbar text also just closes the screen, the same as the back arrow.
        toolbarHelper.showToolBarRightText(getResources().getString(R.string.back), R.color.main_color,new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                finish();
            }
        });

    }

    @Override
    protected void loadData() {
        // Each tick runs one second after the last: from 60 the first tick shows 59 and disables
        // the send text, ticks go on down to a shown 0, and the next tick finds 0, resets to 60
        // and enables it again, so a full run takes about 61 seconds.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (timeCode != 0) {
                    --timeCode;
                    reMbCodeSend.setText(timeCode + getResources().getString(R.string.time_again));
                    reMbCodeSend.postDelayed(mRunnable, 1000);
                    reMbCodeSend.setEnabled(false);
                } else {
                    timeCode = 60;
                    reMbCodeSend.setText(getResources().getString(R.string.send_again));
                    reMbCodeSend.setEnabled(true);
                }
            }
        };
    }

    /**
     * One handler for three views bound by ButterKnife, chosen by the clicked view's id.
     */
    @OnClick({R.id.re_btn, R.id.re_mb_code_send, R.id.re_sex_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_btn:
                // checkValid shows the toast for the first rule that fails, so this branch only
                // has to decide whether to send.
                if (checkValid()) {
                    register();
                }
                break;
            case R.id.re_mb_code_send://获取短信验证码
                if (RegexUtils.isMobileExact(reMbEdit.getText().toString().trim())) {
                    sendMobileCode();
                    // The countdown starts as soon as the request is issued, not on success. A
                    // failed request cancels it through removeCallBack. A tick still pending from
                    // an earlier tap is dropped first, so only one chain runs.
                    reMbCodeSend.removeCallbacks(mRunnable);
                    reMbCodeSend.postDelayed(mRunnable, 1000);
                } else {
                    ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_mobile));
                }
                break;
            case R.id.re_sex_lin://选择性别
                // Bottom sheet with two choices; closing it by back or outside tap leaves both the
                // shown sex and sexCode unchanged.
                DialogPlus.newDialog(this)
                        .setContentHolder(new ViewHolder(R.layout.item_register_sex))
                        .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                // Clicks on any other view in the sheet fall through the switch
                                // and leave the dialog open.
                                switch (view.getId()) {
                                    case R.id.item_re_man:
                                        reSex.setText(getResources().getString(R.string.please_sex_man));
                                        sexCode = "1";
                                        dialog.dismiss();
                                        break;
                                    case R.id.item_re_grid:
                                        sexCode = "2";
                                        reSex.setText(getResources().getString(R.string.please_sex_girl));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .create().show();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendMobileCode() {
        // A fresh Retrofit service is built for each request, and the code is asked for the
        // trimmed number.
        Observable<ResponseEntity<RegisterBean>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .register_verify("YOUR_APP_KEY", reMbEdit.getText().toString().trim(), 1);
        RxHttp.with(this).setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean bean) {
                        // Success only shows a toast; the countdown was already started when the
                        // tap was handled.
                        ToastUtils.showLongToast(getResources().getString(R.string.send_code_success));
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.showLongToast(error);
                        // On failure the message is shown and the countdown is cancelled, so the
                        // user can ask again at once.
                        removeCallBack();
                    }
                }));
    }

    /**
     * 发送验证码失败，重置时间
     */
    private void removeCallBack() {
        // Cancels the pending tick before resetting, so a queued tick cannot keep counting down
        // from the old value, and enables the button again if a tick had disabled it.
        reMbCodeSend.removeCallbacks(mRunnable);
        // Resetting to 60 here matches the idle value the tick expects when the next send starts a
        // new chain.
        timeCode = 60;
        reMbCodeSend.setText(getResources().getString(R.string.send_again));
        reMbCodeSend.setEnabled(true);
    }

    /**
     * 注册
     */
    private void register() {
        // Mobile, password and name are trimmed, as checkValid and the login screen read them;
        // the username is sent as typed.
        Observable<ResponseEntity<TokenBean>> observable = new Novate.NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .mobile_register("YOUR_APP_KEY",
                        reMbEdit.getText().toString().trim(), rePsdEdit.getText().toString().trim(),
                        reMoUserNameEdit.getText().toString(), sexCode,
                        reNameEdit.getText().toString().trim(), reMbCodeEdit.getText().toString().trim());
        RxHttp.with(this).setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<TokenBean>() {
                    @Override
                    public void onNext(TokenBean bean) {
                        // The user is stored before MainActivity starts, and finish removes this
                        // screen, so back from MainActivity does not return to the form.
                        LoginHelper.saveUser(bean);
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        finish();
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        // On failure the form keeps its input, so the user can correct it and
                        // submit again.
                        ToastUtils.showLongToast(error);
                    }
                }));
    }

    /**
     * 检查注册输入是否无误
     */
    private boolean checkValid() {
        // Rules run in on-screen order and stop at the first failure; the mobile is checked here
        // without trimming, unlike the other fields.
        if (!RegexUtils.isMobileExact(reMbEdit.getText().toString())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_mobile));
            return false;
        }
        // The code is only required to be non-empty here; its value is left to the server.
        if (TextUtils.isEmpty(reMbCodeEdit.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_mobileYZ));
            return false;
        }
        if (TextUtils.isEmpty(reMoUserNameEdit.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_username));
            return false;
        }
        // A name is rejected when it is not Chinese by isZh (an empty one included) or longer than
        // four characters.
        if (!RegexUtils.isZh(reNameEdit.getText().toString().trim()) || reNameEdit.getText().toString().trim().length() > 4) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_user_name));
            return false;
        }
        // The trimmed password must be 5 to 20 characters inclusive: "abcd" (4) fails, "abcde" (5)
        // passes, 21 characters fail.
        if (rePsdEdit.getText().toString().trim().length() < 5 || rePsdEdit.getText().toString().trim().length() > 20) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_re_psd));
            return false;
        }
        // Both fields are compared after trimming, so trailing spaces in either one do not make
        // them differ.
        if (!rePsdEdit.getText().toString().trim().equals(rePsdAgainEdit.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.two_passwords_are_different));
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The light status bar with the lg_bg colour is applied again on every resume.
        Utils.setStatusBarLightMode(this, getResources().getColor(R.color.lg_bg));
    }

    @Override
    protected void onDestroy() {
        // Any queued tick is cancelled first, so none runs against this screen's views after it is
        // destroyed.
        reMbCodeSend.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}
