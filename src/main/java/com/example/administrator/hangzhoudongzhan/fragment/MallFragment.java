/*
 * Shows the mall page in a bridged web view with a search box above it. Pages in the web view call
 * the handler testObjcCallback with JSON holding url; only addresses that
 * BridgeWebActivity.isMallPage accepts open in a new BridgeWebActivity, and any other address is
 * ignored. The search button loads the encoded keyword into the same web view, replacing the
 * current page.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.example.administrator.hangzhoudongzhan.bridgewebview.BridgeWebActivity;
import com.example.administrator.hangzhoudongzhan.net.api.ApiConstants;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城：商城首页与搜索结果页，商品页在 BridgeWebActivity 中打开
 */
public class MallFragment extends BaseFragment {

    private BridgeWebView webView;
    private EditText searchText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        webView = view.findViewById(R.id.mall_webview);
        searchText = view.findViewById(R.id.mall_search_text);
        // Messages sent without a handler name go to the library's default handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("testObjcCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Bad JSON or a missing url key throws JSONException, which is only printed, so
                // nothing opens.
                try {
                    String url = new JSONObject(data).getString("url");
                    if (BridgeWebActivity.isMallPage(url)) {
                        startActivity(new Intent(getActivity(), BridgeWebActivity.class).putExtra("url", url));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(ApiConstants.MALL_WEB);
        view.findViewById(R.id.mall_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and shows the hint instead of
                // searching.
                String keyword = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showLongToast(getString(R.string.please_inpout_search_msg));
                    return;
                }
                try {
                    // UTF-8 encoding keeps spaces and non-ASCII keywords valid in the query; e.g.
                    // tea cup becomes tea+cup.
                    webView.loadUrl(ApiConstants.WEB_SEARCH + URLEncoder.encode(keyword, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
