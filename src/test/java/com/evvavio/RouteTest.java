/*
 * Exercises route planning from an indoor place's page to its target. The start can be the indoor
 * default, a point picked on the outdoor map, or the phone's GPS position. setUp clears the static
 * singletons of the SDK facade and the location manager and starts the backend, so each test
 * behaves like a new process. openIndoorPlace launches the map activity from a deep link;
 * chooseStart and pickStartOnMap walk the start-selection pages. `text` and `find` locate views by
 * text in the fragment on top, polling through waitFor until one appears; NaviTest shares these
 * helpers.
 */
package com.evvavio;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.evvavio.api.EvvaVio;
import com.example.stub.Backend;
import com.soldalix.DXIntegratedLocationManager;
import com.velsanix.map.interfaces.MapController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.evvavio.IndoorMapTest.command;
import static com.evvavio.IndoorMapTest.openPage;
import static com.evvavio.IndoorMapTest.outdoorMap;
import static com.evvavio.IndoorMapTest.params;
import static com.evvavio.IndoorMapTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Before
    public void setUp() throws Exception {
        // a new app process: the SDK's facade and location manager are made again, for this test's phone
        for (Class<?> type : new Class<?>[]{EvvaVio.class, DXIntegratedLocationManager.class})
            for (Field field : type.getDeclaredFields())
                if (field.getType() == type) {
                    // Only static fields whose type is the declaring class itself are reset; set
                    // with a null receiver is valid because those fields are static.
                    field.setAccessible(true);
                    field.set(null, null);
                }
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The shadow application grants these up front, so the app's permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Turns the GPS provider on, so the app sees it enabled and gpsAt's simulated locations go
        // through that provider.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The text view of the page on top that shows the text. */
    static TextView text(final String start) throws Exception {
        // A one-element array lets the anonymous Callable hand the match back, since it can only
        // capture final locals.
        final TextView[] found = new TextView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The search restarts from the active fragment's view on every retry, because the
                // page on top may change while waiting; a fragment with no view yet gives null,
                // and waitFor tries again.
                return (found[0] = find(MapController.getInstance().getActiveFragment().getView(), start)) != null;
            }
        });
        return found[0];
    }

    /**
     * Depth-first and pre-order: a TextView whose text contains start is returned before its
     * children are searched, children are visited in index order, and the first match wins.
     */
    private static TextView find(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(start))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), start);
            if (found != null)
                return found;
        }
        return null;
    }

    /** From the indoor place's page: asks for the start, in one of the three ways. */
    static void chooseStart(String way) throws Exception {
        // Sends the active fragment the inputStartPosition command as a JSON array string, then
        // waits for the startPosition page; the chosen way's label is clicked through its parent
        // row.
        command(MapController.getInstance().getActiveFragment(), "[\"inputStartPosition\"]");
        openPage("startPosition");
        ((View) text(way).getParent()).performClick();
    }

    /** The start picked on the map at the place nearest lon/lat; shows the route page. */
    static void pickStartOnMap(double lon, double lat, final String place) throws Exception {
        chooseStart("地图选点");
        Fragment picker = openPage("selectStartPoint");
        final AMap map = outdoorMap(picker);
        // The camera is moved only after the picker's map shows at least one marker on screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !map.getMapScreenMarkers().isEmpty();
            }
        });
        // LatLng takes latitude first, while this helper takes lon before lat, so the two are
        // swapped here.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
        text(place).performClick();
        // After the place is tapped, this waits until the panel holding 设为起点 also shows the place
        // name, and only then confirms it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return find((View) text("设为起点").getParent(), place) != null;
            }
        });
        text("设为起点").performClick();
        openPage("routeSelect");
    }

    /** The phone's GPS reports lon/lat until the SDK has the fix. */
    static void gpsAt(final double lon, final double lat) throws Exception {
        final LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        // An accuracy of 5 metres is set on the simulated GPS location.
        location.setAccuracy(5);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Time and elapsed realtime are refreshed on each attempt, so every simulated
                // location is current rather than a repeat with an old timestamp.
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).simulateLocation(location);
                // One second of main-looper time per attempt lets location callbacks posted to the
                // main thread run before the check.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The loop ends once the SDK's stored result has a longitude above 5;
                // routeFromMyLocation passes 120.1950, which meets this as soon as the location is
                // taken up.
                return DXIntegratedLocationManager.getInstance().mLocationResult.longitude > 5;
            }
        });
    }

    static void openIndoorPlace() throws Exception {
        Uri link = Uri.parse("daximap://map?bdid=B000A11DCN&targetLon=120.2127&targetLat=30.2906&targetName=候车大厅&targetFloorId=B000A11DCN_F2");
        // setup() drives the activity through create, start and resume with the deep-link intent,
        // and the 2DMap page is then awaited.
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        openPage("2DMap");
    }

    @Test
    public void indoorRouteFromTheIndoorDefaultStart() throws Exception {
        openIndoorPlace();
        chooseStart("室内默认");
        openPage("routeSelect");
        assertEquals("起点：默认起点", text("起点").getText().toString());
        // A route row's text ends with a newline and its step chain, so an indoor-only route ends
        // in a newline followed by 室内.
        assertTrue(text("2分钟").getText().toString().endsWith("\n室内"));
        text("开始导航").performClick();
        // Starting an indoor-only route hands the 2DMap page a route request whose start floor and
        // target floor come from the default start and the link's targetFloorId.
        JSONObject params = params(openPage("2DMap"));
        assertEquals("RoutePage", params.getString("page"));
        assertEquals("B000A11DCN_F1", params.getString("startFloorId"));
        assertEquals("B000A11DCN_F2", params.getString("targetFloorId"));
    }

    @Test
    public void routeFromAPlacePickedOnTheMapToAnIndoorPlace() throws Exception {
        openIndoorPlace();
        pickStartOnMap(120.1955, 30.2885, "新塘路洗衣店");
        assertEquals("起点：新塘路洗衣店", text("起点").getText().toString());
        assertEquals("终点：候车大厅", text("终点").getText().toString());
        // The whole row text is compared: duration, two spaces, distance, then the step chain on
        // the next line.
        assertEquals("3分钟  2.049公里\n打车 > 步行 > 室内", text("3分钟").getText().toString());
    }

    @Test
    public void walkingTooFarFindsNoRoute() throws Exception {
        openIndoorPlace();
        pickStartOnMap(120.1690, 30.2580, "龙翔桥便利店");
        text("\n打车");
        text("步行").performClick();
        // Waiting for the too-far message confirms the walk search failed; the click that follows
        // must leave the active fragment tagged routeSelect, so no navigation page opens.
        text("步行距离过远，请选择其他交通方式。");
        text("开始导航").performClick();
        assertEquals("routeSelect", MapController.getInstance().getActiveFragment().getTag());
    }

    @Test
    public void walkingRoutesThroughEachEntranceAreListed() throws Exception {
        NaviTest.route("步行", "步行 > 室内");
        // The row found by 27分钟 is the second one; child 0 of its parent is the first row, at 24
        // minutes, so both walking routes are listed, shorter first.
        TextView second = text("27分钟");
        assertEquals("27分钟  2.01公里\n步行 > 室内", second.getText().toString());
        assertEquals("24分钟  1.77公里\n步行 > 室内", ((TextView) ((ViewGroup) second.getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void routeFromMyLocation() throws Exception {
        openIndoorPlace();
        gpsAt(120.1950, 30.2880);
        chooseStart("我的位置");
        openPage("routeSelect");
        assertEquals("起点：我的位置", text("起点").getText().toString());
        assertEquals("3分钟  1.977公里\n打车 > 步行 > 室内", text("3分钟").getText().toString());
    }
}
