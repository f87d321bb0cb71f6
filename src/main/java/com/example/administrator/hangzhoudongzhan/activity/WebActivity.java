package com.example.administrator.hangzhoudongzhan.activity;

import com.example.administrator.hangzhoudongzhan.bridgewebview.BridgeWebActivity;

/**
 * 通用网页：页面地址取自 "url"，由 BridgeWebActivity 加载
 */
public class WebActivity extends BridgeWebActivity {
}
