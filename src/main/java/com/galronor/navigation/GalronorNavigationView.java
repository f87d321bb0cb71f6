/*
 * Hosts a full-size web map in a GalronorWebView and connects Bluetooth beacon scanning to the
 * page it shows. Each init variant builds a URL whose action parameter comes from LoadStatus and
 * passes it to initParam, which loads the URL, exposes JSInterface to the page and sets
 * isAlreadyStart when the web view reports the map ready. The page drives scanning through
 * onBluetooth: start binds BLEScanService, search starts the adapter's LE scan once the map is
 * ready, and stop undoes both. Scan results collect in mBeacons, BeaconCallbackThread drains them
 * about every 600 ms into one JSON string, and mHandler runs that string in the page. onCreate
 * must run before onDestroy, because onDestroy notifies the thread that onCreate starts.
 */
package com.galronor.navigation;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melvilia.scan.AltBeaconParser;
import com.melvilia.scan.BLEScanService;
import com.melvilia.scan.IScanCallback;
import com.melvilia.scan.Beacon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalronorNavigationView extends LinearLayout {

    /**
     * Created by each init method, so it is null until one of them has run; onDestroy checks for
     * that.
     */
    GalronorWebView mWebView;

    /**
     * Keeps BeaconCallbackThread looping; onCreate sets it and onDestroy clears it.
     */
    private boolean isProcess = false;

    private BeaconCallbackThread mBeaconCallbackThread = null;

    /**
     * Set when the web view reports the map ready, and cleared again when the page asks to stop
     * searching.
     */
    public boolean isAlreadyStart = false;
    /**
     * Set when the page first asks to search before the map is ready; setAlreadyStart measures its
     * 15 s wait from this time.
     */
    private long startTime = 0;


    public GalronorNavigationView(Context context) {
        this(context, null);
    }

    /**
     * Builds no content; the web view is added only by one of the init methods.
     */
    public GalronorNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //初始化参数
    public void init(LoadStatus status, String openid) {
        // Each init variant makes a new web view that fills this layout, and initParam adds it as
        // a child.
        mWebView = new GalronorWebView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);

        // The action parameter is the status's number, so LOAD_MAP gives action=20001; openid is
        // appended as given, while initSearch URL-encodes its search term.
        String PARAM_URL = "https://maps.example/fmap/m/android.html?model=1&buildingId=111&number=1&debug=1&action=" +String.valueOf(status.value()) +"&enterType=0&appid=YOUR_WECHAT_APP_ID&openid=" + openid;

        initParam(PARAM_URL);
    }

    //初始化路径指引参数
    public void initPath(String openid, float x, float y,float groupId) {
        mWebView = new GalronorWebView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);

        // Path guidance always uses LOAD_PATH and appends the floats as Java prints them, so
        // x=12.5 gives &x=12.5 and a groupId of 2 gives groupId=2.0.
        String PARAM_URL = "https://maps.example/fmap/m/android.html?model=1&buildingId=111&number=1&debug=1&action=" +String.valueOf(LoadStatus.LOAD_PATH.value()) +"&enterType=0&appid=YOUR_WECHAT_APP_ID&openid=" + openid +"&x="+x+"&y=" + y +"&groupId=" + groupId;

        initParam(PARAM_URL);
    }

    //按指定URL初始化
    public void initUrl(String url) {
        mWebView = new GalronorWebView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);

        // The caller's URL is used as given, apart from the host substitution in initParam.
        initParam(url);
    }

    //初始化查询参数
    public void initSearch(String openid, String searchName) throws UnsupportedEncodingException {
        mWebView = new GalronorWebView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);

        // The term is UTF-8 form-encoded, so "gate 3" becomes gate+3; the checked
        // UnsupportedEncodingException from URLEncoder.encode is why the method declares it.
        String PARAM_URL = "https://maps.example/fmap/m/android.html?model=1&buildingId=111&number=1&debug=1&action=" +String.valueOf(LoadStatus.LOAD_SEARCH.value()) +"&enterType=0&appid=YOUR_WECHAT_APP_ID&openid=" + openid +"&searchName="+ URLEncoder.encode(searchName,"UTF-8");

        initParam(PARAM_URL);
    }

    /**
     * Every init method calls this last, after it has created mWebView. Each occurrence of the
     * default host is replaced by the galronor.maps system property, and that property falls back
     * to the same host, so without it the URL is unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initParam(String PARAM_URL) {
        // the web map's host is the setting "galronor.maps"
        mWebView.loadUrl(PARAM_URL.replace("https://maps.example", System.getProperty("galronor.maps", "https://maps.example")));
        // Remote debugging of page content is turned on only for debuggable builds, and only from
        // KitKat on, where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {/** 设置谷歌浏览器的调试模式 **/
            if ((0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Lets the page call the JSInterface methods as galronor.onBluetooth and galronor.onShare.
        mWebView.addJavascriptInterface(new JSInterface(), "galronor");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {/** 设置谷歌浏览器的调试模式 **/
            if ((0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // GalronorWebView fires this callback when a console message mentions the map, and
        // setAlreadyStart polls the flag it sets.
        mWebView.setMapInitCallback(new GalronorWebView.MapInitCallback() {
            @Override
            public void mapInitSuccess() {
                isAlreadyStart = true;
            }
        });

        // The new web view is attached here, and earlier children are not removed, so each init
        // call adds one more child.
        this.addView(mWebView);
    }

    /**
     * Polls once a second until the map is ready or 15 s have passed since startTime, then starts
     * the adapter's LE scan if this view is not in the View activated state. For example, with
     * startTime at t=0 and the map ready at 4.2 s, the check near 5 s starts the scan; if the map
     * never reports ready, the first check after 15 s starts it anyway.
     */
    public void setAlreadyStart() {

        if (!isAlreadyStart && System.currentTimeMillis() - startTime < 15 * 1000) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAlreadyStart();
                }
            }, 1000);
        } else {
            if (!isActivated()) {
                BluetoothAdapter.getDefaultAdapter().startLeScan(mBeaconScanCallback);
            }
        }
    }

    /**
     * Runs a script in the page by loading a javascript: URL, such as
     * callback('stopSearchBeacons','stopSearchBeacons:ok'). The text is not escaped, so result
     * strings must not contain a single quote.
     */
    private void loadJsCallback(final String functionName) {
        mWebView.loadUrl("javascript:" + functionName);
    }

    //Android与js交互
    private final class JSInterface {

        //蓝牙相关的调用
        @JavascriptInterface
        public void onBluetooth(final String param) {
            // Bridge methods are called on a WebView background thread, so the work is posted to
            // mHandler, which uses the looper of the thread that built this view.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // Matching ignores case, and any other value does nothing. On start, the
                    // availability result goes to the page first and BLEScanService is then bound,
                    // even when that result is not ok.
                    if (param.equalsIgnoreCase("startSearchBeacons")) {//3种参数：startSearchBeacons、onSearchBeacons、stopSearchBeacons
                        // 检查蓝牙是否开启
                        loadJsCallback("callback('startSearchBeacons','" + JSBluetooth.startSerachBeacons(getContext()) + "')");
                        // the station's beacons are ranged by BLEScanService, which reports them to the page too
                        getContext().bindService(new Intent(getContext(), BLEScanService.class), mBeaconConnection, Context.BIND_AUTO_CREATE);
                    } else if (param.equalsIgnoreCase("onSearchBeacons")) {
                        // 地图就绪后开始扫描BLE
                        if (!isAlreadyStart) {
                            // First request before the map is ready: record the time so the 15 s
                            // limit counts from here, then begin polling after 1 s.
                            startTime = System.currentTimeMillis();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAlreadyStart();
                                }
                            }, 1000);
                        } else {
                            // The map is already ready, so the scan starts at once.
                            setAlreadyStart();
                        }
                    } else if (param.equalsIgnoreCase("stopSearchBeacons")) {
                        // A later onSearchBeacons waits again for the 15 s readiness poll, unless
                        // the page logs its map message again.
                        isAlreadyStart = false;
                        // Three separate things are stopped here in turn: BLEScanManager's scan,
                        // whose result is reported to the page, the bound service, and this view's
                        // own adapter scan.
                        loadJsCallback("callback('stopSearchBeacons','" + JSBluetooth.stopSearchBeacons() + "')");
                        stopBeaconService();

                        BluetoothAdapter.getDefaultAdapter().stopLeScan(mBeaconScanCallback);
                    }
                }
            });
        }


        @JavascriptInterface
        public void onShare(final String title, String desc, String link) {
        }

    }

    /**
     * Non-null only from onServiceConnected until stopBeaconService or a disconnect;
     * stopBeaconService checks it to decide whether there is anything to stop.
     */
    private BLEScanService.BeaconServiceBinder mBeaconService;
    private final ServiceConnection mBeaconConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBeaconService = (BLEScanService.BeaconServiceBinder) service;
            try {
                // Each script the service produces runs in the page unchanged, then region ranging
                // starts; a RemoteException is only logged.
                mBeaconService.setCallback(new IScanCallback() {
                    @Override
                    public void callback(String script) {
                        loadJsCallback(script);
                    }
                });
                mBeaconService.startRegion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that stopBeaconService makes no calls into the lost binder.
            mBeaconService = null;
        }
    };

    /**
     * Stops ranging, then unbinds. Clearing the field makes a second call, such as onDestroy after
     * stopSearchBeacons, return early, so unbindService is never called twice on the same binding,
     * which Android rejects with IllegalArgumentException.
     */
    private void stopBeaconService() {
        if (mBeaconService == null)
            return;
        try {
            mBeaconService.stopRegion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        getContext().unbindService(mBeaconConnection);
        mBeaconService = null;
    }

    /**
     * Shares mBeacons with BeaconCallbackThread, so each add takes the list's lock; each
     * advertisement adds an entry, so one batch can hold the same device several times.
     */
    BluetoothAdapter.LeScanCallback mBeaconScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Beacon beacon = new AltBeaconParser().fromScanData(scanRecord, rssi, device);
            if (beacon == null)
                return;   // not a beacon's record
            synchronized (mBeacons) {
                mBeacons.add(beacon);
            }
        }
    };

    /**
     * While isProcess is true, wakes about every 600 ms and turns any queued beacons into one JSON
     * string, which it sends to mHandler as message 2.
     */
    public class BeaconCallbackThread extends Thread {
        public BeaconCallbackThread() {
        }


        /**
         * Waits on this thread object; a zero or negative value waits until notifyThread is
         * called, and an interrupt is only logged.
         */
        public synchronized void waitThread(int millis) {
            try {
                if (millis <= 0) {
                    wait();
                } else {
                    wait(millis);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Ends the current 600 ms wait early, so the loop sees isProcess=false from onDestroy
         * without waiting for the timeout.
         */
        public synchronized void notifyThread() {
            notify();
        }

        public void run() {
            while (isProcess) {

                String beaconsJson = null;
                // Copying and clearing happen under the same lock the scan callback adds under, so
                // a beacon added in between is neither lost nor sent twice.
                synchronized (mBeacons) {
                    if (mBeacons != null && mBeacons.size() > 0) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < mBeacons.size(); i++) {
                            array.put(mBeacons.get(i).toJSON());
                        }

                        mBeacons.clear();

                        JSONObject obj = new JSONObject();
                        try {
                            JSONObject beacons = new JSONObject();
                            beacons.put("beacons", array);
                            // The shape sent is {"onSearchBeacons":{"beacons":[...]}}, with each
                            // element from Beacon.toJSON.
                            obj.put("onSearchBeacons", beacons);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        beaconsJson = obj.toString();
                    }
                }
                // Sending happens after the lock is released, so the scan callback is not held up,
                // and an empty batch sends nothing.
                if (!TextUtils.isEmpty(beaconsJson))
                    mHandler.sendMessage(mHandler.obtainMessage(2, beaconsJson));
                waitThread(600);
            }
        }
    }

    /**
     * Must be called before onDestroy, which wakes the thread created here.
     */
    public void onCreate() {
        isProcess = true;
        mBeaconCallbackThread = new BeaconCallbackThread();
        mBeaconCallbackThread.start();
    }

    /**
     * Starts the adapter scan directly, without the map-ready wait that onSearchBeacons uses;
     * onPause stops it.
     */
    public void onResume() {
        BluetoothAdapter.getDefaultAdapter().startLeScan(mBeaconScanCallback);

    }

    public void onPause() {
        BluetoothAdapter.getDefaultAdapter().stopLeScan(mBeaconScanCallback);

    }

    /**
     * Unbinds the service, destroys the web view and stops scanning, then ends the thread by
     * clearing isProcess and waking it so it exits at its next check.
     */
    public void onDestroy() {
        stopBeaconService();
        if (mWebView != null) {
            mWebView.destroy();
        }
        BluetoothAdapter.getDefaultAdapter().stopLeScan(mBeaconScanCallback);

        isProcess = false;
        mBeaconCallbackThread.notifyThread();
    }

    private ArrayList<Beacon> mBeacons = new ArrayList<Beacon>();
    /**
     * Built with the looper of the thread that constructs this view, so page commands,
     * setAlreadyStart retries and batch delivery all run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String json = msg.obj.toString();
                if (json != null && !json.trim().equals("")) {
                    // The batch becomes the second argument of the page's callback; its JSON
                    // double quotes fit inside the single-quoted literal.
                    loadJsCallback("callback('onSearchBeacons','" + msg.obj.toString() + "')");
                }
            }

        }
    };
}
