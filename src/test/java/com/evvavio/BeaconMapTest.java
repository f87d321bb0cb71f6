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
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.SdkMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.SdkMapNavigationActivity;
import com.example.stub.Backend;
import com.melvilia.scan.BLEScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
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

    static WebView webMap(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.galronor_navigation)).getChildAt(0);
    }

    // the page calls galronor.onBluetooth(param)
    static void page(WebView web, String param) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("galronor");
        Method method = bridge.getClass().getMethod("onBluetooth", String.class);
        method.setAccessible(true);
        method.invoke(bridge, param);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> pageGets(final WebView web, final String call) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:callback('" + call + "'");
            }
        };
    }

    @Test
    public void webParkingMapListsBeaconsAndStops() throws Exception {
        final WebView web = webMap(Robolectric.buildActivity(SdkMapActivity.class, new Intent().putExtra("tag", "停车")).setup().get());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("galronor.maps") + "/fmap/m/android.html?") && url.contains("action=20002"));
        InputStream served = new URL(url).openStream();
        assertTrue(new Scanner(served, "UTF-8").useDelimiter("\\A").next().contains("galronor"));
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage("地图加载完成", url, 1, ConsoleMessage.MessageLevel.LOG));
        page(web, "onSearchBeacons");
        int scanners = shadowOf(adapter).getLeScanCallbacks().size();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -70, iBeacon(STATION, 10001, 2));
            callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:66"), -70, NOT_A_BEACON);
        }
        waitFor(5000, pageGets(web, "onSearchBeacons"));
        String found = shadowOf(web).getLastLoadedUrl();
        assertTrue(found, found.contains("\"major\":10001,\"minor\":2"));
        assertEquals(1, found.split("\"uuid\"").length - 1);
        page(web, "stopSearchBeacons");
        assertEquals("javascript:callback('stopSearchBeacons','stopSearchBeacons:ok')", shadowOf(web).getLastLoadedUrl());
        assertEquals(scanners - 1, shadowOf(adapter).getLeScanCallbacks().size());

        WebView search = webMap(Robolectric.buildActivity(SdkMapNavigationActivity.class, new Intent().putExtra("str", "P3停车场")).setup().get());
        assertTrue(shadowOf(search).getLastLoadedUrl().contains("action=20007") && shadowOf(search).getLastLoadedUrl().contains("searchName=P3"));
    }

    @Test
    public void beaconRangingServiceReportsTheStationsBeacons() throws Exception {
        BLEScanService service = Robolectric.buildService(BLEScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEScanService.class), service.onBind(null));
        final WebView web = webMap(Robolectric.buildActivity(SdkMapActivity.class, new Intent().putExtra("tag", "地图")).setup().get());
        page(web, "startSearchBeacons");
        waitFor(5000, new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty();
            }
        });
        assertTrue(shadowOf(app).getBoundServiceConnections().size() > 0);
        long now = SystemClock.elapsedRealtimeNanos();
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:01"), ScanRecord.parseFromBytes(iBeacon(STATION, 10002, 3)), -66, now));
            callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:02"), ScanRecord.parseFromBytes(iBeacon("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", 7, 1)), -60, now));
            callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:03"), ScanRecord.parseFromBytes(NOT_A_BEACON), -50, now));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String found = shadowOf(web).getLastLoadedUrl();
        assertTrue(found, pageGets(web, "onSearchBeacons").call() && found.contains("\"minor\":3"));
        assertFalse(found, found.contains("\"major\":7"));
        page(web, "stopSearchBeacons");
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}
