/*
 * Shows a web page in a BridgeWebView and links the page's scripts to native code. onCreate reads
 * the page address from the intent extra url, sets up the toolbar back button and page-title
 * display, and loads the page. It then registers four named handlers the page can call: one
 * returns a login token, one opens another page in a new instance of this activity, one shows or
 * hides a right toolbar button, and one opens DaXiMapActivity. isMallPage gates both the token and
 * the pages that may be opened, and the toolbar back button and the hardware back key both step
 * back through web history before closing.
 */
package com.example.administrator.hangzhoudongzhan.bridgewebview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.net.api.ApiConstants;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用webview
 */

public class BridgeWebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bridge_webview)
    BridgeWebView bridgeWebview;
    /**
     * Created in onCreate after ButterKnife binds toolbar; the script handlers use it later to
     * change the title and the right button.
     */
    private CustomToolbarHelper customToolbarHelper;
    private String url;

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_web);
        ButterKnife.bind(this);
        customToolbarHelper = new CustomToolbarHelper(this, toolbar);
        // Goes back in web history while there is any, so the screen closes only from the first
        // page; onKeyDown does the same for the back key.
        customToolbarHelper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //webView可返回上一页时返回，否则关闭页面
                if (bridgeWebview.canGoBack()) {
                    bridgeWebview.goBack();
                } else {
                    finish();
                }
            }
        });
        // Null when the starter passed no url extra.
        url = getIntent().getStringExtra("url");
        // DefaultHandler answers script messages that name no registered handler.
        bridgeWebview.setDefaultHandler(new DefaultHandler());
        bridgeWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a non-null title replaces the toolbar text, so otherwise the previous title
                // stays.
                if (title != null) {
                    customToolbarHelper.showToolBarTitle(title);
                }
            }
        });
        bridgeWebview.loadUrl(url);
        // Ignores data except for logging and replies with a JSON object holding one key, token.
        // Example: on a page under the mall's origin the reply is
        // {"token":"<LoginHelper.getToken()>"}; on any other page it is {"token":""}. The check
        // uses the view's current url at the moment the call arrives.
        bridgeWebview.registerHandler("AndroidGetToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("webview", "handler = submitFromWeb, data from web = " + data);
                HashMap<String, String> map = new HashMap();//创建map对象
                // 只有商城的页面拿到登录token，别处的页面得到空token
                map.put("token", isMallPage(bridgeWebview.getUrl()) ? LoginHelper.getToken() : "");
                JSONObject jsons = new JSONObject(map);
                Log.e("webview”", jsons.toString());
                function.onCallBack(jsons.toString());
            }
        });
        // Expects JSON like {"url":"..."}; getString throws JSONException when data is not JSON or
        // has no url key, which is caught and logged, so nothing opens. A url outside the mall is
        // ignored, and no reply goes back through function.
        bridgeWebview.registerHandler("testObjcCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("webview", "handler = submitFromWeb, data from web = " + data);
                try {
                    JSONObject obj = new JSONObject(data);
                    String urlstring = obj.getString("url");
                    // 只打开商城的页面
                    if (isMallPage(urlstring)) {
                        startActivity(new Intent(BridgeWebActivity.this, BridgeWebActivity.class).putExtra("url", urlstring));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Expects JSON with a name key; only the exact value 提交 shows the right-side 提交 text, and
        // any other or empty name hides it. A parse failure is logged and leaves the toolbar as it
        // was.
        bridgeWebview.registerHandler("AndroidButton", new BridgeHandler() {//控制右上角按钮
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String name = obj.getString("name");
                    Log.e("bridge", name == null ? "null" : name);
                    if (TextUtils.isEmpty(name) || !name.equals("提交")) {
                        customToolbarHelper.hideToolBarRightText();
                    } else {
                        customToolbarHelper.showToolBarRightText("提交", new CustomToolbarHelper.RightClick() {
                            @Override
                            public void rightClick() {
                                // Tapping the button calls the page's handler AndoirdSubmitComment
                                // with the fixed data ss and ignores its answer.
                                bridgeWebview.callHandler("AndoirdSubmitComment", "ss", new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Reads searchName and hands it to DaXiMapActivity as the id extra, the same key
        // EastStationFragment uses; a missing key is logged and nothing opens.
        bridgeWebview.registerHandler("AndroidTurnMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String id = obj.getString("searchName");
                    Intent intent = new Intent(BridgeWebActivity.this, DaXiMapActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    Log.e("tyx", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Whether url is a page of the station's mall: one on the scheme, host and port of ApiConstants.MALL_WEB.
     */
    public static boolean isMallPage(String url) {
        Uri mall = Uri.parse(ApiConstants.MALL_WEB);
        return url != null && url.startsWith(mall.getScheme() + "://" + mall.getEncodedAuthority() + "/");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back in web history; with no history, or for any other key, the
        // default handling runs.
        if (bridgeWebview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            bridgeWebview.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
