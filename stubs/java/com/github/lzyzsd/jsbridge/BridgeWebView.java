/* Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served by Maven): a WebView that gives each page
   window.WebViewJavascriptBridge with callHandler(name, data, callback) and registerHandler(name, handler). The page's
   calls reach the Java handlers through the "AndroidBridge" JavaScript interface, and their answers go back to the page's
   callbacks by evaluateJavascript; Java's callHandler runs the page's handler the same way in the other direction. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},hs={},n=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='js'+(n++);if(cb)cbs[id]=cb;"
            + "AndroidBridge.send(name,typeof data=='string'?data:JSON.stringify(data),id);},"
            + "registerHandler:function(name,h){hs[name]=h;},"
            + "_respond:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_handle:function(name,data,id){var h=hs[name];if(h)h(data,function(r){AndroidBridge.respond(id,r);});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private int nextId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Channel(), "AndroidBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Calls the page's handler registered under name; its answer reaches callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "java" + (nextId++);
        callbacks.put(id, callback);
        evaluateJavascript("WebViewJavascriptBridge._handle(" + JSONObject.quote(name) + "," + JSONObject.quote(data)
                + "," + JSONObject.quote(id) + ")", null);
    }

    /** What the page's script calls (on WebView's own thread): the work is done on the main thread. */
    public class Channel {
        @JavascriptInterface
        public void send(final String name, final String data, final String id) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.containsKey(name) ? handlers.get(name) : defaultHandler;
                    if (handler != null) {
                        handler.handler(data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String answer) {
                                evaluateJavascript("WebViewJavascriptBridge._respond(" + JSONObject.quote(id) + ","
                                        + JSONObject.quote(answer) + ")", null);
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void respond(final String id, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = callbacks.remove(id);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
