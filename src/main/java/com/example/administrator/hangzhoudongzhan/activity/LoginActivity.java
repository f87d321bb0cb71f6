/*
 * Runs the login screen, which offers four routes. Phone-and-password login is checked locally,
 * posted to the server, and followed by a profile fetch. QQ authorization goes through the Tencent
 * SDK: its result returns via onActivityResult into BaseUiListener, which calls qqLogin with the
 * openid. WeChat authorization is sent through App.mWxApi, and an openid comes back to this class
 * only as a WeChatLoginEvent, which is passed to wxLogin. Each request builds a Novate Retrofit
 * client, wraps the UserApi observable with RxHttp and ApiSubscriber, and on success stores data
 * through LoginHelper, opens MainActivity and finishes this screen.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.App;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.TokenBean;
import com.example.administrator.hangzhoudongzhan.bean.UserBean;
import com.example.administrator.hangzhoudongzhan.event.EventClass;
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
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lg_mobile)
    EditText lgMobile;
    @BindView(R.id.lg_psd)
    EditText lgPsd;
    @BindView(R.id.lg_mobile_dl)
    TextView lgMobileDl;
    @BindView(R.id.lg_find_psd)
    TextView lgFindPsd;
    @BindView(R.id.lg_wechat)
    ImageView lgWechat;
    @BindView(R.id.lg_qq)
    ImageView lgQq;
    @BindView(R.id.lg_login)
    Button lgLogin;
    private CustomToolbarHelper toolbarHelper;
    /**
     * Created fresh on every QQ tap and read back by BaseUiListener to set the openid and token,
     * so the listener relies on that tap having already assigned it.
     */
    private Tencent mTencent;
    /**
     * Nothing is fetched on entry; every request here starts from a tap or an SDK/event callback.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registration lets WeChatLoginEvent reach onMainThreadEvent; it is paired with unregister in
     * onDestroy.
     */
    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
    }

    /**
     * The layout must be set before ButterKnife.bind, and the toolbar helper needs the bound
     * toolbar field, so these three steps cannot be reordered.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        //绑定ButterKnife
        ButterKnife.bind(this);
        toolbarHelper=new CustomToolbarHelper(this,toolbar);
        toolbarHelper.showToolBarRightText(getResources().getString(R.string.register),
                R.color.main_color, new CustomToolbarHelper.RightClick() {
                    @Override
                    public void rightClick() {
                        startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                    }
                });
    }

    /**
     * One handler serves all five bound clickable views, dispatched by view id.
     */
    @OnClick({R.id.lg_mobile_dl,R.id.lg_wechat, R.id.lg_qq, R.id.lg_login,R.id.lg_find_psd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lg_mobile_dl:
                startActivity(new Intent(this, MobileLoginActivity.class));
                break;
            case R.id.lg_wechat:
                goWechat();
                break;
            case R.id.lg_qq:
                // Each tap replaces any earlier instance, and BaseUiListener later uses whichever
                // instance this field holds.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                //all表示获取所有权限
                mTencent.login(this, "all", new BaseUiListener());
                break;
            case R.id.lg_login:
                // checkValid shows its own toast for the first bad field, so a failed check needs
                // no further handling here.
                if (checkValid()) {
                    login();
                }
                break;
            case R.id.lg_find_psd:
                startActivity(new Intent(this,FindPsdActivity.class));
                break;
        }
    }

    /**
     * Exchanges a QQ openid for the app token. On a non-null result only the token is saved, with
     * no profile fetch as the password path does, then MainActivity opens and this screen
     * finishes; errors appear in a dismissible dialog.
     */
    private void qqLogin(String openId) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<TokenBean>> observable = novate.getRetrofit().create(UserApi.class).qq_login("YOUR_REQUEST_HANDLER_KEY", openId);
        RxHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<TokenBean>() {
                    @Override
                    public void onNext(TokenBean data) {
                        if (data != null) {
                            LoginHelper.saveToken(data.getToken());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("提示")
                                .setMessage(error)
                                .setNegativeButton("知道了",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the Tencent SDK; this is the step through which a QQ
        // authorization completes and reaches BaseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a WeChat authorization request for user info through the shared App.mWxApi. Nothing is
     * returned here: this class only receives a WeChat openid through the WeChatLoginEvent
     * subscriber. If WeChat is not installed, a toast is the only outcome.
     */
    private void goWechat() {
        if (App.mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "hangzhoudongzhan";
            App.mWxApi.sendReq(req);
        } else {
            ToastUtils.showLongToast(getResources().getString(R.string.no_wechat));
        }
    }

    /**
     * Posts the trimmed mobile and password. On success the returned TokenBean is saved and its
     * token is passed to getUserMsg, which is what finally opens MainActivity. This request shows
     * a waiting dialog; getUserMsg does not call setShowWaitingDialog.
     */
    private void login() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<TokenBean>> observable = novate.getRetrofit().create(UserApi.class).login("YOUR_REQUEST_HANDLER_KEY", lgMobile.getText().toString().trim(), lgPsd.getText().toString().trim());
        RxHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<TokenBean>() {
                    @Override
                    public void onNext(TokenBean data) {
                        //保存登录信息；
                        LoginHelper.saveUser(data);
                        // Navigation is deferred to the profile request, so the user info is
                        // stored before MainActivity starts.
                        getUserMsg(data.getToken());
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("提示")
                                .setMessage(error)
                                .setNegativeButton("知道了",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    }
                }));

    }
    /**
     * Fetches the profile for the given token, saves it, then opens MainActivity and finishes. On
     * failure only a toast is shown and the user stays here, although login has already saved the
     * token data.
     */
    private void getUserMsg(String token) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<UserBean>> observable = novate.getRetrofit().create(UserApi.class).getUserData("YOUR_REQUEST_HANDLER_KEY", token);
        RxHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean data) {
                        LoginHelper.savaUserMsg(data);
                        //直接登录
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.showLongToast(error);
                    }
                }));
    }
    /**
     * Checks the mobile with RegexUtils.isMobileSimple, then requires a trimmed password of at
     * least 6 characters. For example, "12345" gets the password toast and "123456" passes. The
     * method returns at the first failure, so only one toast appears.
     */
    private boolean checkValid() {
        if (!RegexUtils.isMobileSimple(lgMobile.getText().toString().trim())) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_mobile));
            return false;
        }
        if (TextUtils.isEmpty(lgPsd.getText().toString().trim()) || lgPsd.getText().toString().trim().length() < 6) {
            ToastUtils.showLongToast(getResources().getString(R.string.please_input_leagal_psd));
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the light status bar in the login background colour each time the screen
        // returns to the foreground.
        Utils.setStatusBarLightMode(this,getResources().getColor(R.color.lg_bg));
    }



    /**
     * Receives the QQ authorization result. onComplete takes openid with optString, which gives an
     * empty string if it is absent, and takes access_token and expires_in with getString, which
     * throws JSONException if either is absent. That exception is only printed, so no login
     * follows. Otherwise it sets both on mTencent, requests QQ user info, and calls qqLogin only
     * when that request completes.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            final String openId = ((JSONObject) response).optString("openid");
            try {
                String token = ((JSONObject) response).getString("access_token");
                String expires = ((JSONObject) response).getString("expires_in");
                QQToken qqToken = mTencent.getQQToken();
                //设置openid和access_token
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(token, expires);
                UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
                //获取回调接口，获取到用户信息之后
                userInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        //获取到用户信息后用openid登录
                        qqLogin(openId);
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            //返回错误信息
            Log.e("tyx", uiError.errorCode + "--" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            //用户取消授权

        }
    }

        @Subscribe
    public void onMainThreadEvent(EventClass.WeChatLoginEvent event) {
        wxLogin(event.openId);
        Log.e("tyx", event.openId);
    }

    /**
     * Follows the same flow as qqLogin but calls wx_login. A non-null result saves the token,
     * opens MainActivity and finishes; errors show the dismissible dialog.
     */
    private void wxLogin(String openId){
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<TokenBean>> observable = novate.getRetrofit().create(UserApi.class).wx_login("YOUR_REQUEST_HANDLER_KEY", openId);
        RxHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<TokenBean>() {
                    @Override
                    public void onNext(TokenBean data) {
                        if (data != null) {
                            LoginHelper.saveToken(data.getToken());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("提示")
                                .setMessage(error)
                                .setNegativeButton("知道了",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that later WeChat events are not delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
