/*
 * Shows the logged-in user's profile from LoginHelper and keeps it current: show paints the stored
 * values, and loadUser fetches fresh data with the token, saves it through LoginHelper and
 * repaints. Both run on view creation and each time the fragment is shown again. QQ and WeChat
 * binding start each platform's authorization and then bind with the returned openid; binding and
 * unbinding both go through changeBind, which refetches the profile on success. A picked image is
 * copied to cache and uploaded as the new head.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.App;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.FeedbackEditActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.activity.NineFeedBackActivity;
import com.example.administrator.hangzhoudongzhan.adapter.LanguageListAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.example.administrator.hangzhoudongzhan.bean.UserBean;
import com.example.administrator.hangzhoudongzhan.event.EventClass;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;

/**
 * 我的：头像、昵称、QQ/微信绑定，投诉建议、语言、关于与退出登录
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private ImageView headImage;
    private TextView nameText, qqState, wxState;
    /**
     * Created only when QQ binding starts, so it is null until the first such tap.
     */
    private Tencent tencent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        headImage = view.findViewById(R.id.my_head);
        nameText = view.findViewById(R.id.my_name);
        qqState = view.findViewById(R.id.my_qq_state);
        wxState = view.findViewById(R.id.my_wx_state);
        // One listener, this, serves all seven rows; onClick tells them apart by view id.
        for (int id : new int[]{R.id.my_head, R.id.my_qq, R.id.my_wx, R.id.my_feedback, R.id.my_language, R.id.my_about, R.id.my_logout}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so each view creation must be matched by a destroy.
        EventBus.getDefault().register(this);
        // Stored values are drawn first so the screen is filled before any network reply.
        show();
        loadUser();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Work runs only on becoming visible; hiding does nothing.
        if (!hidden) {
            show();
            loadUser();
        }
    }

    /** 登录后取当前 token 的资料，保存并显示（与 LoginActivity.getUserMsg 相同） */
    private void loadUser() {
        // Logged out: no request is made and the screen keeps what show drew.
        if (!LoginHelper.isLogin()) {
            return;
        }
        RxHttp.with(getActivity()).setObservable(api().getUserData("YOUR_APP_KEY", LoginHelper.getToken()))
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        // Saved before show, because show reads only LoginHelper, not userBean.
                        LoginHelper.savaUserMsg(userBean);
                        show();
                    }
                }));
    }

    /** 显示 LoginHelper 中保存的资料 */
    private void show() {
        nameText.setText(LoginHelper.getName());
        GlideHelper.setImgRound(LoginHelper.getHead(), headImage);
        // 1 means bound; any other value, 0 included, shows unbound.
        qqState.setText(LoginHelper.getQQstate() == 1 ? R.string.my_bound : R.string.my_unbound);
        wxState.setText(LoginHelper.getWxState() == 1 ? R.string.my_bound : R.string.my_unbound);
    }

    /**
     * A fresh client is built on each call, so every request has its own.
     */
    private UserApi api() {
        return new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(UserApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_head:
                // Request code 1 marks the image pick; onActivityResult routes every other code to
                // QQ.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                break;
            case R.id.my_qq:
                // Bound (1): a tap unbinds. Otherwise QQ login starts and qqListener binds on
                // success.
                if (LoginHelper.getQQstate() == 1) {
                    changeBind(api().qq_unbind("YOUR_APP_KEY", LoginHelper.getToken()));
                } else {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
                    // Scope all; the result comes back through onActivityResult, which forwards it
                    // to qqListener.
                    tencent.login(getActivity(), "all", qqListener);
                }
                break;
            case R.id.my_wx:
                // Same pattern as QQ: bound means unbind, else authorize.
                if (LoginHelper.getWxState() == 1) {
                    changeBind(api().wx_unbind("YOUR_APP_KEY", LoginHelper.getToken()));
                } else if (App.mWxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // The reply returns here as a WeChatLoginEvent, handled by onMainThreadEvent.
                    req.scope = "snsapi_userinfo";
                    // WeChat echoes state back with the reply, as OAuth does.
                    req.state = "hangzhoudongzhan";
                    App.mWxApi.sendReq(req);
                } else {
                    ToastUtils.showLongToast(getString(R.string.no_wechat));
                }
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getActivity(), NineFeedBackActivity.class));
                break;
            case R.id.my_language:
                // Built in code on each tap and used as the dialog's custom view.
                RecyclerView list = new RecyclerView(getActivity());
                list.setLayoutManager(new LinearLayoutManager(getActivity()));
                list.setAdapter(new LanguageListAdapter(getActivity(), Arrays.asList(getResources().getStringArray(R.array.my_languages))));
                new AlertDialog.Builder(getActivity()).setTitle(R.string.my_language).setView(list).show();
                break;
            case R.id.my_about:
                // A waiting dialog shows during the request; the about text arrives as the plain
                // string data.
                RxHttp.with(getActivity()).setShowWaitingDialog(true)
                        .setObservable(api().about("YOUR_APP_KEY", LoginHelper.getToken()))
                        .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<String>() {
                            @Override
                            public void onNext(String about) {
                                new AlertDialog.Builder(getActivity()).setTitle(R.string.my_about).setMessage(about)
                                        .setPositiveButton(R.string.determine, null).show();
                            }
                        }));
                break;
            case R.id.my_logout:
                // Clears stored login first, then restarts MainActivity in a fresh task, so no old
                // screen stays on the back stack.
                LoginHelper.logout();
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

    /** QQ 授权完成后以 openid 绑定 */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject; optString avoids an exception when openid is
            // absent.
            changeBind(api().qq_bind(bindFields(((JSONObject) response).optString("openid"))));
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showLongToast(uiError.errorMessage);
        }

        // Cancelling does nothing, so the bind state stays as it was.
        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any code other than 1 belongs to QQ login, so Tencent parses it and calls qqListener.
        if (requestCode != 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            return;
        }
        // Only an OK result with data is copied to cache; a cancel or a null copy gives null and
        // stops here.
        File file = resultCode == Activity.RESULT_OK && data != null ? FeedbackEditActivity.copyToCache(getActivity(), data.getData()) : null;
        if (file == null) {
            return;
        }
        // Sent as form part head with type image/jpeg whatever the picked format is.
        MultipartBody.Part part = MultipartBody.Part.createFormData("head", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Results are posted through headImage before they touch any view.
        api().updataIcon(Collections.singletonList(part)).enqueue(new Callback<ResponseEntity<Object>>() {
            @Override
            public void onResponse(Call<ResponseEntity<Object>> call, final Response<ResponseEntity<Object>> response) {
                headImage.post(new Runnable() {
                    @Override
                    public void run() {
                        ResponseEntity<Object> body = response.body();
                        // Code 0 in the error block means success; the data is then stored as the
                        // new head address, as a string, and shown.
                        if (body != null && body.getError().getCode() == 0) {
                            LoginHelper.setHead(String.valueOf(body.getData()));
                            show();
                        } else {
                            // With no body, for example on an HTTP error status, the HTTP status
                            // message is shown instead.
                            ToastUtils.showLongToast(body == null ? response.message() : body.getError().getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseEntity<Object>> call, Throwable t) {
                headImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failure shows the string resource NETWORKSUCCESS.
                        ToastUtils.showLongToast(getString(R.string.NETWORKSUCCESS));
                    }
                });
            }
        });
    }

    /** 微信授权后 WXEntryActivity 送来 openid，以之绑定 */
    @Subscribe
    public void onMainThreadEvent(EventClass.WeChatLoginEvent event) {
        changeBind(api().wx_bind(bindFields(event.openId)));
    }

    /**
     * Form fields shared by QQ and WeChat binding: app key, current token and openid.
     */
    private Map<String, String> bindFields(String openId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("ak", "YOUR_APP_KEY");
        fields.put("token", LoginHelper.getToken());
        fields.put("openid", openId);
        return fields;
    }

    /** 绑定或解绑后重新取用户资料，保存并显示 */
    private void changeBind(Observable<ResponseEntity<Object>> observable) {
        // A waiting dialog shows meanwhile; errors toast the message, and success ignores the
        // reply body and refetches through loadUser, which repaints.
        RxHttp.with(getActivity()).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        loadUser();
                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.showLongToast(error);
                    }
                }));
    }
}
