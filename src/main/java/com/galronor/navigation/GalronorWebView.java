/*
 * A WebView set up for the map page: JavaScript, DOM storage and geolocation on, zoom off, and
 * mixed content blocked on API 21 and later. Its Chrome client watches console output and fires
 * MapInitCallback for each message containing 地图, which is how the hosting view learns the map is
 * ready. HtmlWebViewClient keeps link navigation in this view and replaces any request whose URL
 * contains the jweixin script path with /js/nav.js from the galronor.maps host. Load completion is
 * reported once to WebviewStatusListener: true for the first image or icon load or the first
 * script swap on API 21 and later, false when a one-second watchdog finds no resource load for
 * over 5 s.
 */
package com.galronor.navigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class GalronorWebView extends WebView {
    /**
     * Time of the latest resource load, which the watchdog compares against.
     */
    private long lastLoadTime = 0;

    private WebviewStatusListener mWebViewStatusListener;
    /**
     * Set only by setLoadProgress.
     */
    private SeekBar mProgressView;

    /**
     * Created on the thread that constructs the view, and runs the watchdog ticks.
     */
    private Handler mHandler = new Handler();

    public GalronorWebView(Context context) {
        this(context, null);
    }

    public GalronorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The constructor calls this, so every instance is configured and has its watchdog running;
     * another call starts a second watchdog chain.
     */
    public void init() {
        setWebViewClient(new HtmlWebViewClient());
        // Both console overloads check for the map text, so readiness is caught whichever one the
        // WebView calls, and the callback can fire more than once for a page. Returning false
        // leaves the default console handling in place.
        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                if (message.indexOf("地图") != -1) {
                    if (callback != null) {
                        callback.mapInitSuccess();
                    }
                }
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                if (consoleMessage.message().indexOf("地图") != -1) {
                    if (callback != null) {
                        callback.mapInitSuccess();
                    }
                }
                return false;
            }
        });
        WebSettings webSetting = getSettings();
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        //启用地理定位
        webSetting.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSetting.setGeolocationDatabasePath("/data/data/com.galronor.navigation.light/html/databases/");
        //启用DOM存储
        webSetting.setDomStorageEnabled(true);

        // Starting the clock here gives the page about 5 to 6 s to load its first resource: ticks
        // up to 5 s reschedule, and the first tick past 5000 ms reports failure.
        lastLoadTime = System.currentTimeMillis();
        lastLoadTimeChange();

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, an HTTPS page may not load HTTP subresources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
    int loadIndex = 0;
    int loadFailIndex = 0;


    @Nullable
    private WebResourceResponse getWebResourceResponse(String url) {
        try {
            URL url1 = new URL(url);
            URLConnection connection = url1.openConnection();
            return new WebResourceResponse(
                    "text/html",
                    "UTF-8",
                    connection.getInputStream()
            );
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Raises the bar one step per recursive call until it reaches 90 or the bar's max, whichever
     * is smaller; from 0 with max 100 it stops at 90 after 90 steps.
     */
    public void setLoadProgress(SeekBar progressView) {
        mProgressView = progressView;
        int pro = mProgressView.getProgress();

        if (progressView != null && pro < Math.min(90, mProgressView.getMax())) {
            mProgressView.setProgress(pro + 1);
            setLoadProgress(progressView);
        }
    }

    /**
     * Set by the first report that reaches a listener, so the listener hears at most one result
     * for each web view; nothing here resets it.
     */
    boolean isCallback = false;

    public class HtmlWebViewClient extends WebViewClient {
        public HtmlWebViewClient() {
            super();
        }

        /**
         * Every link, whatever its host, loads in this same view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }



        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            HttpURLConnection conn = null;
            WebResourceResponse response = null;
            InputStream inputStream = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Uri url = request.getUrl();
                    loadIndex++;
                    // Called on a WebView worker thread, so the blocking fetch below does not
                    // stall the UI.
                    if (url != null && url.toString().indexOf("res.wx.qq.com/open/js/jweixin") != -1) {
                        // 用自有脚本替换微信JS-SDK
                        try {

                            // WebView reads and closes the returned stream, so the connection
                            // stays open on success and is disconnected only when no response was
                            // built.
                            URL loadUrl = new URL(System.getProperty("galronor.maps", "https://maps.example") + "/js/nav.js");
                            conn = (HttpURLConnection) loadUrl.openConnection();
                            conn.connect();
                            inputStream = conn.getInputStream();
                            response = new WebResourceResponse("application/x-javascript", "UTF-8", inputStream);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (conn != null && response == null)
                                conn.disconnect();
                        }

                        // A null after a failed fetch makes WebView load the original script
                        // itself.
                        return response;
                    } else {
                        loadFailIndex++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Only a successful swap counts as load success here.
                    if (response != null)
                        callbackLoadEnd(true);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The String entry point makes the same swap but never reports load success.
         */
        @TargetApi(11)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            HttpURLConnection conn = null;
            WebResourceResponse response = null;
            InputStream inputStream = null;

            if (url != null && url.indexOf("res.wx.qq.com/open/js/jweixin") != -1) {
                try {

                    URL loadUrl = new URL(System.getProperty("galronor.maps", "https://maps.example") + "/js/nav.js");
                    conn = (HttpURLConnection) loadUrl.openConnection();
                    conn.connect();
                    inputStream = conn.getInputStream();
                    response = new WebResourceResponse("application/x-javascript", "UTF-8", inputStream);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null && response == null)
                        conn.disconnect();
                }

                return response;

            }
            return super.shouldInterceptRequest(view, url);
        }




        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on a certificate error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Every resource load resets the watchdog. The first URL containing .jpg, .png or
            // .ico, such as logo.png?v=2, reports success.
            loadIndex++;
            lastLoadTime = System.currentTimeMillis();
            if(url.indexOf(".jpg") != -1 || url.indexOf(".png") != -1 || url.indexOf(".ico") != -1) {
                callbackLoadEnd(true);
            }
            super.onLoadResource(view,url);
        }

    }

    //加载进度回调
    public interface WebviewStatusListener {
        void onStatusListner(boolean loadSuccess);
    }

    /**
     * Called from the interception worker thread and from the main thread, hence synchronized.
     * Without a listener it does nothing and does not set isCallback, so a listener set later can
     * still get a report.
     */
    public synchronized void callbackLoadEnd(boolean loadSuccess){
        if (isCallback) return;
        if (mWebViewStatusListener != null) {
            isCallback = true;
            mWebViewStatusListener.onStatusListner(loadSuccess);
        }
    }

    public void setWebViewStatusListener(WebviewStatusListener webViewStatusListener) {
        mWebViewStatusListener = webViewStatusListener;
    }

    /**
     * Reschedules itself every second while loads keep arriving, and once more than 5 s pass with
     * none it reports failure and stops. For example, with the last load at t=10 s, ticks up to
     * about 15 s reschedule and the next one reports false.
     */
    public void lastLoadTimeChange() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastLoadTime > 5 * 1000) {
                    callbackLoadEnd(false);
                } else {
                    lastLoadTimeChange();
                }
            }
        }, 1000);

    }

    /**
     * Returns the body only for HTTP 200, with a 10 s connect timeout; other codes disconnect and
     * give null, and exceptions are logged and give null. The caller closes the returned stream.
     */
    public InputStream getInputStream(String path) {
        try {

            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);

            int code = conn.getResponseCode();
            if (code == 200) {
                return conn.getInputStream();
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public InputStream readGalronorAsset() {
        AssetManager am = getContext().getAssets();
        try {
            // Opens galronor.js from the app's assets, returning null if it cannot be opened; the
            // caller closes the stream.
            return am.open("galronor.js");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * One listener at a time; setting a new one replaces the old.
     */
    private MapInitCallback callback = null;

    public void setMapInitCallback(MapInitCallback callback) {
        this.callback = callback;
    }

    public interface MapInitCallback{
        public void mapInitSuccess();
    }
}
