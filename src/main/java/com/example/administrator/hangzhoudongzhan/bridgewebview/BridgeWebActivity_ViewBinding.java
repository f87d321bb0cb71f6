/*
 * Binds BridgeWebActivity's toolbar and bridgeWebview fields to views found by id under a root
 * view, and clears them again on unbind. findRequiredViewAsType throws when a view is missing or
 * of the wrong type, so binding fails at once instead of leaving a null field.
 */
package com.example.administrator.hangzhoudongzhan.bridgewebview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.hangzhoudongzhan.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BridgeWebActivity_ViewBinding implements Unbinder {
    private BridgeWebActivity target;

    @UiThread
    public BridgeWebActivity_ViewBinding(BridgeWebActivity target) {
        // Searches from the window's decor view, so the content view must already be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BridgeWebActivity_ViewBinding(BridgeWebActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bridgeWebview = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'bridgeWebview'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BridgeWebActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.bridgeWebview = null;
    }
}
