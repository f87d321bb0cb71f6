/*
 * Robolectric tests of the integrated location manager, from the outdoor GPS fix to beacon
 * positions, region toasts and track uploads, plus two small checks of config parsing and
 * distance. The manager is a singleton whose state carries over between tests, and the class runs
 * its tests in name order: configWithout first, then job1 to job4, then samePlace. Its iBeacon,
 * STATION and waitFor helpers are also used by BeaconMapTest, and openMainPage reuses
 * IndoorMapTest's page lookup.
 */
package com.evvavio;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.evvavio.api.DXAMapExtension;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.stub.Backend;
import com.example.stub.MapRoutes;
import com.soldalix.DXIntegratedLocationManager;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.foundation.utils.MathUtils;
import com.velsanix.map.fragment.DXIndoorMapFragment;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// the SDK's location state lives as long as the app: the outdoor fix is taken before the walk indoors
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LocationTest {
    DXIntegratedLocationManager location;
    Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        location = DXIntegratedLocationManager.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
        DaXiMapActivity.strBDID = "B000A11DCN";
    }

    /**
     * Polls every 20 ms for up to millis ms, idling the main looper each round, and fails with
     * "timed out" once the time runs out.
     */
    static void waitFor(long millis, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + millis; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static byte[] iBeacon(String uuid, int major, int minor) {
        UUID id = UUID.fromString(uuid);
        // Fills exactly 30 bytes: a fixed 9-byte header, the UUID's two 8-byte halves, major and
        // minor as 2-byte shorts, and one final byte; ByteBuffer writes big-endian, and majors
        // above 32767 wrap through the short cast.
        return ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15})
                .putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59).array();
    }

    static final String STATION = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    // one scan second: floor's beacons 1..4 heard with these strengths, until the condition holds
    static void hearBeacons(final int major, final int[] rssi, Callable<Boolean> until) throws Exception {
        // Each round stands for one scan second and is capped at 40 rounds; the condition is
        // checked before each round, so a condition that already holds sends nothing.
        for (int second = 0; !until.call(); second++) {
            assertTrue("no position", second < 40);
            // Device addresses differ by the last digit of the major and by the beacon number 1 to
            // 4, so beacons from different floors are never seen as the same device.
            for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
                for (int i = 0; i < 4; i++)
                    callback.onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:4" + (major % 10) + ":0" + (i + 1)),
                            rssi[i], iBeacon(STATION, major, i + 1));
            Thread.sleep(100);
            // A 100 ms real sleep lets background threads take the readings before a simulated
            // second passes on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static DXIndoorMapFragment openMainPage() throws Exception {
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("id", "mainPage")).setup();
        final Fragment page = IndoorMapTest.openPage("MainPage");
        // The page is ready for beacons only once scanning has registered at least one LE scan
        // callback.
        waitFor(10000, new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
            }
        });
        return (DXIndoorMapFragment) page;
    }

    @Test
    public void configWithoutCentreOrFloorListIsRead() throws Exception {
        InOutDoorConfig config = new InOutDoorConfig();
        // A config with only a name and one geofence, with no centre or floor list, must still
        // parse; the centre then stays at 0.
        config.ParseFromJson("{\"name\":\"杭州东站\",\"geofence\":{\"B000A11DCN_F1\":[{\"geometry\":"
                + "{\"coordinates\":[[[120.2115,30.2895],[120.2127,30.2917]]]}}]}}");
        assertEquals("杭州东站", config.mName);
        assertEquals(0, config.mCenterPoint.x, 0);
    }

    @Test
    public void samePlaceIsNoDistanceAway() {
        // A point's distance to itself must be 0, within 0.01.
        assertEquals(0, MathUtils.getGeodeticCircleDegree(120.2127, 30.2904, 120.2127, 30.2904), 0.01);
    }

    @Test
    public void job1_outdoorFixReachesTheMap() throws Exception {
        openMainPage();
        // this test's Application is new: the outdoor source is registered with its location service
        DXAMapExtension.getInstance().createAMapLocation(location);
        location.startOutdoorLocation();
        IndoorMapTest.command(IndoorMapTest.openPage("MainPage"), "[\"toOutDoorMap\",\"30.2906\",\"120.2127\",\"16\"]");
        final Fragment outdoor = IndoorMapTest.openPage("AMap");
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Feeds the same GPS fix every 0.5 simulated seconds, up to 60 times, until the manager
        // reports source 100 and the outdoor map shows a my-location point.
        for (int i = 0; location.mLocationResult.getSource() != 100 || IndoorMapTest.outdoorMap(outdoor).getMyLocation() == null; i++) {
            assertTrue("no outdoor fix", i < 60);
            Location gps = new Location(LocationManager.GPS_PROVIDER);
            gps.setLatitude(30.2700);
            gps.setLongitude(120.1800);
            gps.setAccuracy(5);
            gps.setTime(System.currentTimeMillis());
            // Time and elapsed-realtime stamps make each simulated fix current.
            gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(gps);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(120.18, location.mLocationResult.longitude, 0.01);
        assertEquals(30.27, IndoorMapTest.outdoorMap(outdoor).getMyLocation().getLatitude(), 0.01);
        // A GPS fix alone must not switch the manager to indoor.
        assertTrue(!location.isIndoor());
    }

    @Test
    public void job2_beaconsOfAFloorGiveAnIndoorPositionThere() throws Exception {
        DXIndoorMapFragment page = openMainPage();
        final WebView web = page.getWebView();
        // Beacons of major 10002 with falling strengths must make the manager indoor and make the
        // page receive an onPosition call.
        hearBeacons(10002, new int[]{-62, -64, -66, -68}, new Callable<Boolean>() {
            public Boolean call() {
                return location.isIndoor() && String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:onPosition(");
            }
        });
        // That major gives floor index 1, and the page call names floor B000A11DCN_F2.
        assertEquals(1, location.mLocationResult.Z);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("'B000A11DCN_F2'"));
        assertEquals(120.2127, location.mLocationResult.longitude, 0.001);
    }

    @Test
    public void job3_walkingIntoARegionShowsItsToast() throws Exception {
        openMainPage();
        // Strong beacons 1 and 2 put the position in the first region; turning the strength toward
        // beacons 3 and 4 must move it into the second region, and each move shows a toast ending
        // with the region's name.
        hearBeacons(10001, new int[]{-60, -60, -92, -92}, new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("售票厅");
            }
        });
        hearBeacons(10001, new int[]{-92, -92, -60, -60}, new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("出站厅");
            }
        });
        // Major 10001 places the position on floor index 0.
        assertEquals(0, location.mLocationResult.Z);
    }

    @Test
    public void job4_tracksAreSentToTheTrackServer() throws Exception {
        openMainPage();
        // The Backend's track list is emptied first, so only batches sent by this test are
        // checked.
        MapRoutes.tracks.clear();
        hearBeacons(10002, new int[]{-62, -64, -66, -68}, new Callable<Boolean>() {
            public Boolean call() {
                return location.isIndoor() && location.mLocationResult.Z == 1;
            }
        });
        // Sixty-one simulated seconds let the periodic track upload fire; the real-time wait that
        // follows covers sending off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(5000, new Callable<Boolean>() {
            public Boolean call() {
                return !MapRoutes.tracks.isEmpty();
            }
        });
        String batch = MapRoutes.tracks.get(0);
        // The first batch must start with the fixed prefix and hold points near the station's
        // coordinates.
        assertTrue(batch, batch.startsWith("111111-"));
        assertTrue(batch, batch.contains("|120.212") && batch.contains(",30.290"));
        assertNotNull(location.mLocationResult);
    }
}
