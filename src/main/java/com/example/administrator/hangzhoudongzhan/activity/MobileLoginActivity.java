/*
 * Phone-number and SMS-code login screen built on BaseActivity's initViews, initVariables and
 * loadData hooks. Tapping send checks the number, requests a code and starts a 60-second countdown
 * driven by a Runnable that re-posts itself every second; a failed request resets it through
 * removeCallBack. Tapping login checks both fields, posts the login, stores the returned token
 * bean, then fetches the user profile with that token, stores it and opens MainActivity. Each
 * request is a Retrofit UserApi call built through Novate and run by RxHttp with an ApiSubscriber
 * that splits success and error.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.administrator.hangzhoudongzhan.bean.UserBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;

import rx.Observable;

public class MobileLoginActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mb_lg_mb_edit)
    EditText mbLgMbEdit;
    @BindView(R.id.mb_lg_mb_code_edit)
    EditText mbLgMbCodeEdit;
    @BindView(R.id.mb_lg_code_send)
    TextView mbLgCodeSend;
    @BindView(R.id.mb_lg_btn)
    Button mbLgBtn;

    /**
     * Countdown tick, created in loadData, so the countdown needs that hook to have run before the
     * first send tap.
     */
    private Runnable mRunnable;
    /**
     * Seconds left; 60 is the idle value, restored when the countdown ends or when removeCallBack
     * runs.
     */
    private int timeCode = 60;
    private CustomToolbarHelper toolbarHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_mobile_login);
        ButterKnife.bind(this);

        toolbarHelper=new CustomToolbarHelper(this, toolbar);
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.mobile_login));
        toolbarHelper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.back_white);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick turns 60 into 59 and shows 59 with the time_again text;
                // each later tick counts down to 0, and the next tick sees 0, restores 60 and
                // re-enables the control. The control stays enabled until that first tick, one
                // second after the tap.
                if (timeCode != 0) {
                    timeCode--;
                    mbLgCodeSend.setText(timeCode + getResources().getString(R.string.time_again));
                    // The tick re-posts itself on the send view, which is where onDestroy and
                    // removeCallBack remove it.
                    mbLgCodeSend.postDelayed(mRunnable, 1000);
                    mbLgCodeSend.setEnabled(false);
                } else {
                    timeCode = 60;
                    mbLgCodeSend.setText(getResources().getString(R.string.send_again));
                    mbLgCodeSend.setEnabled(true);
                }
            }
        };
    }

    @OnClick({R.id.mb_lg_code_send, R.id.mb_lg_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mb_lg_code_send:
                if (RegexUtils.isMobileExact(mbLgMbEdit.getText().toString().trim())) {
                    // The code request starts before the countdown, and the countdown does not
                    // wait for its response.
                    sendMobileCode();
                    // Drops any pending tick before posting the first one, so the new countdown
                    // starts one second after the tap.
                    mbLgMbCodeEdit.removeCallbacks(mRunnable);
                    mbLgMbCodeEdit.postDelayed(mRunnable, 1000);
                } else {
                    ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_mobile));
                }
                break;
            case R.id.mb_lg_btn:
                if (checkValue()) {
                    login();
                }
                break;
        }
    }

    private void sendMobileCode(){
        Observable<ResponseEntity<RegisterBean>> register_verify = new Novate
                .NetworkApiBuilder(MobileLoginActivity.this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .register_verify("YOUR_APP_KEY", mbLgMbEdit.getText().toString().trim(), 3);
        RxHttp.with(this)
                .setObservable(register_verify)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean bean) {
                        ToastUtils.showLongToast(getResources().getString(R.string.send_code_success));
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showLongToast(message);
                        // Cancels the countdown and re-enables the send control so the user can
                        // retry at once.
                        removeCallBack();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick before the activity is destroyed so the Runnable does not keep
        // updating the view afterwards.
        mbLgCodeSend.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Puts the send control back in the same idle state as the countdown's final tick.
     */
    private void removeCallBack() {
        mbLgCodeSend.removeCallbacks(mRunnable);
        timeCode = 60;
        mbLgCodeSend.setText(getResources().getString(R.string.send_again));
        mbLgCodeSend.setEnabled(true);
    }

    /**
     * Checks in order and reports only the first failure; the code field only has to be non-empty
     * after trimming.
     */
    private boolean checkValue() {
        if (!RegexUtils.isMobileExact(mbLgMbEdit.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_mobile));
            return false;
        }

        if (TextUtils.isEmpty(mbLgMbCodeEdit.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_mobileYZ));
            return false;
        }
        return true;
    }

    private void login(){
        Observable<ResponseEntity<TokenBean>> login = new Novate
                .NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .mobile_login("YOUR_APP_KEY", mbLgMbEdit.getText().toString().trim(), mbLgMbCodeEdit.getText().toString().trim());
        RxHttp.with(this)
                .setObservable(login)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<TokenBean>() {
                    @Override
                    public void onNext(TokenBean bean) {
                        // The token bean is stored before the profile request, so it stays stored
                        // even if that request fails and the user remains here with a toast.
                        LoginHelper.saveUser(bean);
                        // Uses the token from this response directly rather than reading it back
                        // from storage.
                        getUserMes(bean.getToken());
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showLongToast(message);
                    }
                }));
    }

    private void getUserMes(String token){
        Observable<ResponseEntity<UserBean>> userData = new Novate
                .NetworkApiBuilder(this)
                .build()
                .getRetrofit()
                .create(UserApi.class)
                .getUserData("YOUR_APP_KEY", token);

        // Unlike the other two requests, no waiting dialog is requested here.
        RxHttp.with(this)
                .setObservable(userData)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean bean) {
                        LoginHelper.savaUserMsg(bean);
                        startActivity(new Intent(MobileLoginActivity.this,MainActivity.class));
                        // Finishing removes the login screen from the back stack once MainActivity
                        // is started.
                        finish();
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showLongToast(message);
                    }
                }));
    }
}
