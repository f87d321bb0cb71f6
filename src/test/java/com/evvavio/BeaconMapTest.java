/*
 * Robolectric tests of the beacon search that the web map page drives through its JavaScript
 * bridge, of the scan thread and the scan service, and of the beacon database copy. setUp starts
 * the Backend, grants the location and Bluetooth permissions, declares BLE support and enables the
 * default adapter, so every test begins with a working adapter. Helpers find the map's WebView,
 * call the bridge as the page would, and poll the last loaded URL for the page's JavaScript
 * callback. Beacons are pushed straight into the callbacks registered with the adapter or its LE
 * scanner, built with LocationTest.iBeacon, and waits use LocationTest.waitFor.
 */
package com.evvavio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.SdkMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.SdkMapNavigationActivity;
import com.example.stub.Backend;
import com.galronor.navigation.GalronorWebView;
import com.galronor.navigation.JSBluetooth;
import com.melvilia.scan.BLEScanManager;
import com.melvilia.scan.BLEScanService;
import com.obrilio.beaconsdk.utils.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static com.evvavio.LocationTest.STATION;
import static com.evvavio.LocationTest.iBeacon;
import static com.evvavio.LocationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconMapTest {
    /**
     * Advertisement bytes that are not an iBeacon frame; the tests expect every search to leave
     * them out of its report.
     */
    static final byte[] NOT_A_BEACON = {2, 1, 6, 3, 3, 0x0f, 0x18};
    Application app;
    BluetoothAdapter adapter;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
    }

    /**
     * The map WebView is the first child of the galronor_navigation container, so this cast fails
     * if the layout puts another view first.
     */
    static WebView webMap(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.galronor_navigation)).getChildAt(0);
    }

    // the page calls galronor.onBluetooth(param)
    static void page(WebView web, String param) throws Exception {
        // Looks up the object registered under the JavaScript name galronor and calls its
        // onBluetooth by reflection; setAccessible lets the call go through even when the bridge's
        // class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("galronor");
        Method method = bridge.getClass().getMethod("onBluetooth", String.class);
        method.setAccessible(true);
        method.invoke(bridge, param);
        // Idling the main looper runs the work the bridge posted, so callers can check the loaded
        // URL right after page returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> pageGets(final WebView web, final String call) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a URL that is not loaded yet into "null", which never
                // matches; a match needs the exact callback('name' prefix that the page receives.
                return String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:callback('" + call + "'");
            }
        };
    }

    static WebResourceRequest request(final String url) {
        // A dynamic proxy stands in for the interface: only getUrl answers, with the parsed URL,
        // and every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(BeaconMapTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    static String text(InputStream in) {
        // The \A delimiter makes the whole stream one token, so next returns all of the text; an
        // empty stream would throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    // a beacon heard by every scan callback the adapter has
    void hear(int minor) {
        // Iterates over a copy, so callbacks that stop or restart scanning while a beacon is
        // delivered do not change the list being walked.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()))
            callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -70, iBeacon(STATION, 10001, minor));
    }

    static boolean scanThread(Thread.State state) {
        // Matches any thread whose class is a nested BLEScanThread; a null state accepts the
        // thread in any state, which is how the test waits for none to remain.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getName().endsWith("$BLEScanThread") && (state == null || t.getState() == state));
    }

    @Test
    public void webMapKeepsPlainScriptsOutLoadsItsOwnScriptAndFillsTheProgress() throws Exception {
        GalronorWebView web = (GalronorWebView) webMap(Robolectric.buildActivity(SdkMapActivity.class, new Intent().putExtra("tag", "停车")).setup().get());
        // The map WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        final List<Boolean> loads = new ArrayList<>();
        web.setWebViewStatusListener(loads::add);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page's own URL is not intercepted: null hands it back to the WebView, and the status
        // listener stays silent.
        assertEquals(null, client.shouldInterceptRequest(web, request(shadowOf(web).getLastLoadedUrl())));
        assertTrue(loads.isEmpty());
        // This script URL is answered locally, and serving it fires the status listener once with
        // true.
        assertTrue(text(client.shouldInterceptRequest(web, request("https://res.wx.qq.com/open/js/jweixin-1.2.0.js")).getData()).contains("window.wx"));
        assertEquals(Arrays.asList(true), loads);
        SeekBar bar = new SeekBar(app);
        web.setLoadProgress(bar);
        // setLoadProgress fills the given bar to 90 at once.
        assertEquals(90, bar.getProgress());
    }

    @Test
    public void aStoppedScanEndsAndARestartedSearchReportsToTheNewPage() throws Exception {
        // Waits until the scan thread sleeps between rounds, so stopLeScan hits a running scan
        // rather than one still starting.
        BLEScanManager.getInstance().startLeScan();
        waitFor(5000, () -> scanThread(Thread.State.TIMED_WAITING));
        BLEScanManager.getInstance().stopLeScan();
        waitFor(5000, () -> !scanThread(null));
        final List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        // A second handler replaces the first after stopSearchBeacons; the last wait passes only
        // when minor 2 reaches the new handler.
        JSBluetooth.initSearchBeacons(new Handler(Looper.getMainLooper(), msg -> first.add(msg.obj)));
        // hear is called again on each poll, because the scan callback may register only after the
        // search starts.
        waitFor(5000, () -> { hear(1); return !first.isEmpty(); });
        JSBluetooth.stopSearchBeacons();
        JSBluetooth.initSearchBeacons(new Handler(Looper.getMainLooper(), msg -> second.add(msg.obj)));
        waitFor(5000, () -> { hear(2); return second.toString().contains("\"minor\":2"); });
    }

    @Test
    public void aBeaconDatabaseThatCannotBeCopiedIsReported() {
        // The package name points to a place the raw beacons resource cannot be copied to, so
        // openDatabase must report false; closeDatabase must still be callable afterwards.
        DBManager db = new DBManager(app);
        db.setPackageName("com.example.nowhere");
        db.setDBName("beacons.db");
        db.setResourceID(R.raw.beacons);
        assertFalse(db.openDatabase());
        db.closeDatabase();
    }

    @Test
    public void webParkingMapListsBeaconsAndStops() throws Exception {
        final WebView web = webMap(Robolectric.buildActivity(SdkMapActivity.class, new Intent().putExtra("tag", "停车")).setup().get());
        String url = shadowOf(web).getLastLoadedUrl();
        // The parking tag opens the maps server's android.html with action=20002; the base comes
        // from the galronor.maps system property.
        assertTrue(url, url.startsWith(System.getProperty("galronor.maps") + "/fmap/m/android.html?") && url.contains("action=20002"));
        InputStream served = new URL(url).openStream();
        assertTrue(text(served).contains("galronor"));
        // A simulated console log with this text tells the WebView that the map has finished
        // loading, before the page asks for beacons.
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage("地图加载完成", url, 1, ConsoleMessage.MessageLevel.LOG));
        page(web, "onSearchBeacons");
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -70, iBeacon(STATION, 10001, 2));
            callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:66"), -70, NOT_A_BEACON);
        }
        // Each callback hears one station beacon and one non-beacon packet.
        waitFor(5000, pageGets(web, "onSearchBeacons"));
        String found = shadowOf(web).getLastLoadedUrl();
        assertTrue(found, found.contains("\"major\":10001,\"minor\":2"));
        // Splitting on "uuid" gives one more piece than there are occurrences, so a result of 1
        // means exactly one beacon was reported and the non-beacon was dropped.
        assertEquals(1, found.split("\"uuid\"").length - 1);
        page(web, "stopSearchBeacons");
        // stopSearchBeacons answers with this exact callback.
        assertEquals("javascript:callback('stopSearchBeacons','stopSearchBeacons:ok')", shadowOf(web).getLastLoadedUrl());
        // After the stop, no scan callback from the com.galronor classes may stay registered with
        // the adapter.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks())
            assertFalse(callback.getClass().getName().startsWith("com.galronor"));

        // The navigation activity turns its str extra into a search page: action=20007 with
        // searchName=P3.
        WebView search = webMap(Robolectric.buildActivity(SdkMapNavigationActivity.class, new Intent().putExtra("str", "P3停车场")).setup().get());
        assertTrue(shadowOf(search).getLastLoadedUrl().contains("action=20007") && shadowOf(search).getLastLoadedUrl().contains("searchName=P3"));
    }

    @Test
    public void beaconRangingServiceReportsTheStationsBeacons() throws Exception {
        // The scan service is created directly and bound through the shadow application, so
        // bindService from the page reaches this instance.
        BLEScanService service = Robolectric.buildService(BLEScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEScanService.class), service.onBind(null));
        final WebView web = webMap(Robolectric.buildActivity(SdkMapActivity.class, new Intent().putExtra("tag", "地图")).setup().get());
        page(web, "startSearchBeacons");
        waitFor(5000, new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty();
            }
        });
        // The search must have bound to the service, not only started a scan.
        assertTrue(shadowOf(app).getBoundServiceConnections().size() > 0);
        long now = SystemClock.elapsedRealtimeNanos();
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:01"), ScanRecord.parseFromBytes(iBeacon(STATION, 10002, 3)), -66, now));
            // This beacon uses another UUID; the asserts below require it to be filtered out,
            // while the station's minor 3 is reported.
            callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:02"), ScanRecord.parseFromBytes(iBeacon("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", 7, 1)), -60, now));
            callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:03"), ScanRecord.parseFromBytes(NOT_A_BEACON), -50, now));
        }
        // One simulated second lets the service gather results and post its report to the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String found = shadowOf(web).getLastLoadedUrl();
        assertTrue(found, pageGets(web, "onSearchBeacons").call() && found.contains("\"minor\":3"));
        assertFalse(found, found.contains("\"major\":7"));
        page(web, "stopSearchBeacons");
        // Stopping must clear every callback from the LE scanner.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}
