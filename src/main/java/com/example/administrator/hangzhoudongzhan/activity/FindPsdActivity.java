/*
 * Resets a password in two steps on one screen: first request an SMS code for a mobile number,
 * then send the number, the code and the new password twice. Both buttons share onClick, which
 * checks the mobile number first and then branches on the clicked view. Each request runs through
 * RxHttp with a waiting dialog, and server errors are shown as toasts.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.RegisterBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;

/**
 * 找回密码：短信验证码（type 2）+ 新密码
 */
public class FindPsdActivity extends BaseActivity implements View.OnClickListener {
    private EditText fpMobile;
    private EditText fpCode;
    private EditText fpPsd;
    private EditText fpPsdAgain;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find_psd);
        fpMobile = findViewById(R.id.fp_mobile);
        fpCode = findViewById(R.id.fp_code);
        fpPsd = findViewById(R.id.fp_psd);
        fpPsdAgain = findViewById(R.id.fp_psd_again);
        findViewById(R.id.fp_code_send).setOnClickListener(this);
        findViewById(R.id.fp_btn).setOnClickListener(this);
        CustomToolbarHelper toolbarHelper = new CustomToolbarHelper(this, findViewById(R.id.toolbar));
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.find_psd_title));
        toolbarHelper.showToolBarLeftBack();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // The number is checked before either branch, so neither the code request nor the reset is
        // sent for an invalid mobile number.
        String mobile = fpMobile.getText().toString().trim();
        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_mobile));
            return;
        }
        UserApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        if (view.getId() == R.id.fp_code_send) {
            // On success only a toast appears, and the screen stays open so the code can be
            // entered.
            RxHttp.with(this).setObservable(api.register_verify("YOUR_APP_KEY", mobile, 2))
                    .setShowWaitingDialog(true)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<RegisterBean>() {
                        @Override
                        public void onNext(RegisterBean bean) {
                            ToastUtils.showLongToast(getResources().getString(R.string.send_code_success));
                        }
                    }, toastError()));
        } else if (TextUtils.isEmpty(fpCode.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_mobileYZ));
        } else if (fpPsd.getText().toString().trim().length() < 6) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_psd));
        } else {
            // Every field is trimmed before sending, which matches the checks above.
            RxHttp.with(this).setObservable(api.psdReset("YOUR_APP_KEY", mobile, fpCode.getText().toString().trim(),
                    fpPsd.getText().toString().trim(), fpPsdAgain.getText().toString().trim()))
                    .setShowWaitingDialog(true)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<String>() {
                        @Override
                        public void onNext(String msg) {
                            // Shows the server's message, then closes the screen.
                            ToastUtils.showLongToast(msg);
                            finish();
                        }
                    }, toastError()));
        }
    }

    /**
     * Shared error handler that shows the error text as a long toast, so a failure leaves every
     * field as typed.
     */
    private SubscriberOnErrorListener<String> toastError() {
        return new SubscriberOnErrorListener<String>() {
            @Override
            public void onError(String error) {
                ToastUtils.showLongToast(error);
            }
        };
    }
}
