/*
 * Receives WeChat SDK callbacks and, after a successful login authorization, turns the returned
 * code into an access token and then a user profile. The incoming intent goes to
 * App.mWxApi.handleIntent, which calls back onReq or onResp. onResp closes the activity for every
 * result, and for a successful login it starts getAccess_token. That request's callback parses the
 * token, posts a WeChatLoginEvent with the openid, then chains getWechatMsg, whose callback posts
 * WechatBindPhone with the parsed profile. Both HTTP calls run on OkHttp threads and switch back
 * to the UI thread before posting events or showing toasts.
 */
package com.example.administrator.hangzhoudongzhan.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.App;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.WeChatMsgBean;
import com.example.administrator.hangzhoudongzhan.bean.WechatTokenBean;
import com.example.administrator.hangzhoudongzhan.event.EventClass;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 微信登录
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * 返回的消息类型--2：分享
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    /**
     * 返回的消息类型--1：登录
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    @Override
    protected void initVariables() {
        try {
            // handleIntent dispatches to onReq or onResp with this activity as the handler. A
            // false result means the SDK did not accept the intent, so the activity closes; an
            // exception is only printed and leaves it open.
            boolean handled = App.mWxApi.handleIntent(getIntent(), this);
            if (!handled) {
                //参数不合法，未被SDK处理，退出
                Log.d("tyx", "参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent; unlike initVariables, the
        // boolean from handleIntent is not checked here.
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("tyx",new Gson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("tyxGson",new Gson().toJson(baseResp));
        // Every branch ends in finish(); only a successful login does more, and the token request
        // it enqueues completes after finish has already been called.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if(baseResp.getType() == RETURN_MSG_TYPE_LOGIN){
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    getAccess_token(code);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    ToastUtils.showLongToast("分享失败");
                } else {
                    ToastUtils.showLongToast("登录失败");
                }
                finish();
                break;
            // Denied and unrecognised codes close without any message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
                finish();
                break;
            default:
                //发送返回
                finish();
                break;
        }

    }

    private void getAccess_token(String code){
        // A new client is built for each request; nothing is shared with the client in
        // getWechatMsg.
        OkHttpClient client = new OkHttpClient();//创建OKHttpClient对象
        // The base host can be overridden through the weixin.api system property; the one-time
        // code from onResp goes in as the code parameter with grant_type authorization_code.
        Request request = new Request.Builder()
                .url(System.getProperty("weixin.api", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="
                        +code+"&grant_type=authorization_code")
                .build();//创建Request 对象

        Call call = client.newCall(request);//创建call对象
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: no toast and no event, so subscribers hear
                // nothing.
                Log.e("tyx","获取unionId失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp worker thread, so the body is read and parsed here
                // and the UI work below is posted to the main thread.
                String responseData = response.body().string();
                // 响应中含有access_token，不写入日志
                Log.e("tyxData","access_token response received");
                final WechatTokenBean tokenBean = fromJsonOrNull(responseData,WechatTokenBean.class);


                WXEntryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty answer or openid is taken as a failed exchange. On success the
                        // login event is posted before the profile request, so subscribers get the
                        // openid even if the profile fetch fails.
                        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getOpenid())){
                            EventBus.getDefault().post(new EventClass.WeChatLoginEvent(tokenBean.getOpenid()));
                            getWechatMsg(tokenBean.getAccess_token(),tokenBean.getOpenid());
                        }else {
                            ToastUtils.showLongToast("登录失败");
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Gson's answer for json: null for an empty body, and also for one that is not JSON.
     */
    private static <T> T fromJsonOrNull(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void getWechatMsg(String token,String openid){
        final OkHttpClient client = new OkHttpClient();//创建OKHttpClient对象
        Request request = new Request.Builder()
                .get()
                .url(System.getProperty("weixin.api", "https://api.weixin.qq.com/") + "sns/userinfo?access_token="+token+"&openid="+openid)
                .build();//创建Request 对象

        Call call = client.newCall(request);//创建call对象
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As with the token call, a network failure is only logged.
                Log.e("tyx","获取微信个人信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                // Unlike the token response, the full profile body is written to the log.
                Log.e("tyxMsg",responseData);
                final WeChatMsgBean msgBean = fromJsonOrNull(responseData,WeChatMsgBean.class);

                WXEntryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson returns null for an empty body, and a non-JSON one is taken as null. In
                        // that case only a toast is shown
                        // and the activity stays open.
                        if (msgBean!=null){
                            // On success, subscribers receive the whole parsed profile and the
                            // activity closes.
                            EventBus.getDefault().post(new EventClass.WechatBindPhone(msgBean));
                            finish();
                        }else {
                            Toast.makeText(WXEntryActivity.this,"获取微信个人信息失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }




}
