/*
 * Robolectric tests that open DaXiMapActivity with various extras and deep links, then check which
 * map page MapController shows and what the page receives. Each test starts the Backend and sets
 * the static strBDID before building the activity. Pages are found by tag, because MapController
 * tags each page with its page name. Their parameters and commands go through a new JsBridge of
 * the DXIndoorMapFragment, and every wait idles the main looper so posted work and fragment
 * transactions keep running.
 */
package com.evvavio;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.mapstate.MapScanState;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.stub.Backend;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationResult;
import com.velsanix.map.fragment.DXIndoorMapFragment;
import com.velsanix.map.interfaces.MapController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndoorMapTest {

    @Before
    public void setUp() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        DaXiMapActivity.strBDID = "B000A11DCN";
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 seconds, idling the main looper each round, and fails
        // with "timed out" once the time runs out.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits until the page on top has the wanted tag and returns that page; a page under another
     * tag keeps it waiting until the timeout.
     */
    static Fragment openPage(final String tag) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment page = MapController.getInstance().getActiveFragment();
                return page != null && tag.equals(page.getTag());
            }
        });
        return MapController.getInstance().getActiveFragment();
    }

    static JSONObject params(Fragment page) throws Exception {
        // getParams returns the page's arguments as a JSON string; a page that is not a
        // DXIndoorMapFragment fails the cast.
        return new JSONObject(((DXIndoorMapFragment) page).new JsBridge().getParams());
    }

    @Test
    public void homeEntryOpensMainPageOfDownloadedStation() throws Exception {
        DaXiMapActivity activity = Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("id", "mainPage")).setup().get();
        // MainPage is one of the two names under which registerIndoorMap registers the indoor map
        // fragment.
        Fragment page = openPage("MainPage");
        // The toast confirms that the station's map data is ready before the page reads it.
        assertEquals("数据已下载", ShadowToast.getTextOfLatestToast());
        assertEquals("MainPage", params(page).getString("page"));
        String data = ((DXIndoorMapFragment) page).new JsBridge().getMapData();
        assertTrue(data.contains("候车大厅"));
        // leaving the first page leaves the map
        assertEquals("true", params(page).getString("firstPage"));
        // onGoBack from the first page (firstPage is "true") closes the whole activity instead of
        // popping a page.
        command(page, "[\"onGoBack\",\"1\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkShowsItsPlace() throws Exception {
        // A deep link carries the building, target coordinates, name and floor id; the page gets
        // them as PoiPage parameters, and DXMapAPI keeps the target name too.
        Uri link = Uri.parse("daximap://map?bdid=B000A11DCN&targetLon=120.2119&targetLat=30.2913&targetName=检票口A1&targetFloorId=B000A11DCN_F2");
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        JSONObject params = params(openPage("2DMap"));
        assertEquals("PoiPage", params.getString("page"));
        assertEquals("检票口A1", params.getString("targetName"));
        assertEquals("B000A11DCN_F2", params.getString("targetFloorId"));
        assertEquals("检票口A1", DXMapAPI.getInstance().targetPoiName);
    }

    static void command(Fragment page, String json) {
        ((DXIndoorMapFragment) page).new JsBridge().command(json);
    }

    static AMap outdoorMap(Fragment page) {
        // Looks up the TextureMapView by its numeric id and returns its map; a page without that
        // view fails with a null or a cast error.
        return ((TextureMapView) page.getView().findViewById(251854849)).getMap();
    }

    @Test
    public void parkingMapPageAndItsOutdoorMap() throws Exception {
        // isType with type "3" opens the 2DMap page as MapPage, with uplocType "3".
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("isType", true).putExtra("type", "3")).setup();
        Fragment page = openPage("2DMap");
        assertEquals("MapPage", params(page).getString("page"));
        assertEquals("3", params(page).getString("uplocType"));
        // toOutDoorMap takes latitude, longitude and zoom in that order; the outdoor page's first
        // marker must sit at exactly that point.
        command(page, "[\"toOutDoorMap\",\"30.2906\",\"120.2127\",\"16\"]");
        Marker marker = outdoorMap(openPage("AMap")).getMapScreenMarkers().get(0);
        assertEquals(new LatLng(30.2906, 120.2127), marker.getPosition());
        // After the switch, DXMapAPI must be in its scan state.
        assertTrue(DXMapAPI.getInstance().getCurrentState() instanceof MapScanState);
    }

    @Test
    public void outdoorMapShownAgainAfterTheIndoorMapHasItsMarker() throws Exception {
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("isType", true).putExtra("type", "3")).setup();
        command(openPage("2DMap"), "[\"toOutDoorMap\",\"30.2906\",\"120.2127\",\"16\"]");
        // The view with id 999 on the outdoor page leads back to the indoor page, and the
        // two-second idle lets that switch finish.
        openPage("AMap").getView().findViewById(999).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // goBack from the indoor page must bring back the outdoor page with its marker still in
        // place.
        command(openPage("2DMap"), "[\"goBack\"]");
        assertEquals(new LatLng(30.2906, 120.2127), outdoorMap(openPage("AMap")).getMapScreenMarkers().get(0).getPosition());
    }

    @Test
    public void buildingIsPickedFromTwo() throws Exception {
        // An empty bdid makes the activity offer a building list in a popup instead of opening a
        // page.
        Uri link = Uri.parse("daximap://map?bdid=&targetLon=120.2120&targetLat=30.2906&targetName=售票厅&targetFloorId=B000A11DCN_F1");
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        ViewGroup list = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Row 4 of the list shows this station name; the click on row 2 must choose B000A11DCN and
        // open the deep link's target there.
        assertEquals("杭州东站地铁站", ((TextView) list.getChildAt(4)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals("售票厅", params(openPage("2DMap")).getString("targetName"));
        assertEquals("B000A11DCN", DXMapAPI.getInstance().bdid);
    }

    @Test
    public void sharingHandsThePositionOn() throws Exception {
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("id", "poi_gate_a1")).setup();
        Fragment page = openPage("2DMap");
        assertEquals("poi_gate_a1", params(page).getString("poiId"));
        // sharedMyPos takes longitude, latitude, floor id and name; the test waits for the share
        // chooser that the app starts.
        command(page, "[\"sharedMyPos\",\"120.2119\",\"30.2913\",\"B000A11DCN_F2\",\"检票口A1\"]");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with a link after its last space, and that link must carry the same
        // target back as query parameters.
        Uri link = Uri.parse(text.substring(text.lastIndexOf(' ') + 1));
        assertEquals("检票口A1", link.getQueryParameter("targetName"));
        assertEquals("B000A11DCN_F2", link.getQueryParameter("targetFloorId"));
        assertEquals("120.2119", link.getQueryParameter("targetLon"));
    }

    @Test
    public void takeMeThereFromAnOutdoorPlace() throws Exception {
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("id", "poi_north_exit")).setup();
        Fragment page = openPage("2DMap");
        // showPoi with the outdoorpoi type opens the showPoi page, whose outdoor map marks the
        // place under its full name.
        command(page, "[\"showPoi\",\"\",\"120.2150\",\"30.2880\",\"东广场\",\"东广场停车场\",\"outdoorpoi\"]");
        Fragment poi = openPage("showPoi");
        assertEquals("东广场停车场", outdoorMap(poi).getMapScreenMarkers().get(0).getTitle());
        // A fresh location result is set before the button press, because starting a route reads
        // the current location.
        DXIntegratedLocationManager.getInstance().mLocationResult = new DXLocationResult();
        poi.getView().findViewById(251789315).performClick();
        openPage("startPosition");
        DXMapAPI api = DXMapAPI.getInstance();
        assertEquals("东广场停车场", api.targetPoiName);
        assertEquals(120.2150, api.targetPoiLon, 1e-9);
        assertEquals(30.2880, api.targetPoiLat, 1e-9);
        // An outdoor target keeps its coordinates and name but has no floor id.
        assertEquals("", api.targetFLID);
    }

    @Test
    public void unknownBuildingGivesDataError() throws Exception {
        // An unknown building id ends in the data error toast instead of a page.
        Uri link = Uri.parse("daximap://map?bdid=B000A99XYZ&targetLon=120.2&targetLat=30.2&targetName=x&targetFloorId=F1");
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "数据错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
