/*
 * Tests the trip planner opened from the home tab's plan entry. planner() starts the stub backend,
 * grants location and storage, gives the Tencent location manager two nearby places, clicks the
 * entry, sends one network fix and waits for request dialogs to close. The tests pick start and
 * end from dialogs, query, and check the intent handed to MapActivity, the polyline it draws and
 * the navigation intent it starts. Views are clicked or tapped through helpers that then advance
 * the main looper a fixed time, so work the app posts has run before each check.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.activity.MapActivity;
import com.example.administrator.hangzhoudongzhan.adapter.CommonFragmentAdapter;
import com.example.stub.Backend;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Planning a trip to the station (issue 9 job 2): from home's trip entry, a route in each of the four modes, then navigation. */
@RunWith(RobolectricTestRunner.class)
public class TripPlanTest {

    @Test
    public void eachModeDrawsItsRouteAndTheRouteGoesToTheMapApp() {
        MainActivity main = planner();
        ViewPager pager = main.getSupportFragmentManager().findFragmentById(R.id.main_fram).getView().findViewById(R.id.dz_vp);
        int[] modes = {R.string.walk, R.string.rading, R.string.transit, R.string.driveing};
        String[] ends = {"东广场步行入口", "东广场步行入口", "火车东站东广场公交站", "P1停车场"};
        // After the loop this holds the fourth mode's MapActivity, the one ending at P1停车场, whose
        // toolbar button is tested below.
        MapActivity map = null;
        for (int i = 0; i < 4; i++) {
            // The titles sit two levels down in dz_media; clicking the i-th title and then taking
            // the adapter's i-th page assumes both follow the order that modes and ends list.
            ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.dz_media)).getChildAt(0);
            ((ViewGroup) titles.getChildAt(0)).getChildAt(i).performClick();
            View page = ((CommonFragmentAdapter) pager.getAdapter()).getItem(i).getView();
            pick(page, R.id.shi_re);
            pick(page, R.id.zhong_re);
            assertEquals(ends[i], ((TextView) page.findViewById(R.id.zhong_edit)).getText().toString());
            click(page.findViewById(R.id.query_btn));
            Intent query = shadowOf(main).getNextStartedActivity();
            assertEquals(main.getString(modes[i]), query.getStringExtra("startType"));
            map = Robolectric.buildActivity(MapActivity.class, query).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<PolylineOptions> lines = ((MapView) map.findViewById(R.id.map_view)).getMap().getPolylines();
            assertEquals(1, lines.size());
            List<LatLng> route = lines.get(0).getPoints();
            // The route must start at the fix's latitude, and its third point must have the
            // longitude in endPoint's second comma-separated field, so at least three points are
            // expected.
            assertEquals(30.2437, route.get(0).getLatitude(), 1e-4);
            assertEquals(Double.parseDouble(query.getStringExtra("endPoint").split(",")[1]), route.get(2).getLongitude(), 1e-4);
        }

        View navigate = map.findViewById(R.id.tv_toolbar_right);
        // With no map app installed the navigate button only toasts; once a package with the
        // checked name is added, the same tap opens a chooser listing it.
        tap(navigate);
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
        tap(navigate);
        // The chooser's list is the first ListView found depth-first among the map window's views.
        ListView apps = find(map.getWindow().getDecorView(), ListView.class);
        assertEquals("高德地图", apps.getAdapter().getItem(0));
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertEquals("androidamap://navi?sourceApplication=杭州东站&poiname=P1停车场&lat=30.2925&lon=120.2149&dev=0&style=2",
                shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void queryNeedsBothPoints() {
        MainActivity main = planner();
        View page = ((CommonFragmentAdapter) ((ViewPager) main.findViewById(R.id.dz_vp)).getAdapter()).getItem(0).getView();
        // Only the end is picked, so the query is expected to start nothing and toast instead.
        pick(page, R.id.zhong_re);
        click(page.findViewById(R.id.query_btn));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPlaceAndDestinationListsPickNothing() {
        Backend.start();
        // setProperty returns the previous address, which the finally block puts back as soon as
        // planner() returns, so only the planner's start uses the unreachable one.
        String api = System.setProperty("station.api", "http://127.0.0.1:9/"); // the destinations fail to load
        MainActivity main;
        try {
            main = planner();
        } finally {
            System.setProperty("station.api", api);
        }
        ItemGoDzFragment walk = (ItemGoDzFragment) ((CommonFragmentAdapter) ((ViewPager) main.findViewById(R.id.dz_vp)).getAdapter()).getItem(0);
        // An empty place list is handed to the walk page directly, so neither picker has an entry
        // and both fields stay empty.
        walk.mapSuccess(new ArrayList<TencentPoi>());
        pick(walk.getView(), R.id.shi_re);
        pick(walk.getView(), R.id.zhong_re);
        assertEquals("", ((TextView) walk.getView().findViewById(R.id.shi_edit)).getText().toString());
        assertEquals("", ((TextView) walk.getView().findViewById(R.id.zhong_edit)).getText().toString());
    }

    @Test
    public void plannerShownAgainKeepsItsFourTabsAndAFixAfterItIsGoneIsIgnored() {
        FragmentManager fragments = planner().getSupportFragmentManager();
        Fragment goDz = fragments.findFragmentById(R.id.main_fram);
        // Detaching and attaching rebuilds the planner's view; the adapter must still hold exactly
        // four pages afterwards.
        fragments.beginTransaction().detach(goDz).commitNow();
        fragments.beginTransaction().attach(goDz).commitNow();
        assertEquals(4, ((ViewPager) goDz.getView().findViewById(R.id.dz_vp)).getAdapter().getCount());
        fragments.beginTransaction().remove(goDz).commitNow();
        // A fix sent after the fragment is removed must be handled without error; the test passes
        // if idling the looper throws nothing.
        fix();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app from its start, the home tab's trip entry, and one location fix near two places. */
    private static MainActivity planner() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setupActivity creates, starts and resumes MainActivity; the nearby places are set before
        // the plan entry is clicked, and the first of them lies exactly at the fix's coordinates.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TencentLocationManager.setNearbyPois(Arrays.asList(new TencentPoi("杭州市上城区城站火车站", 30.2437, 120.1823),
                new TencentPoi("杭州市西湖区湖滨路", 30.2590, 120.1645)));
        click(main.findViewById(R.id.plan_re));
        fix();
        await();
        return main;
    }

    /** The device's location provider reports one fix near the first place. */
    private static void fix() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.2437);
        fix.setLongitude(120.1823);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Opens the row's picker and takes its first entry. */
    private static void pick(View page, int row) {
        // The row opens a dialog, whose "确定" button is found by its text; if no such text is
        // shown, findText gives null and the click throws.
        click(page.findViewById(row));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static void click(View view) {
        view.performClick();
        // idleFor runs the looper tasks due within the next 50 ms of Robolectric's clock, such as
        // delayed posts made by the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Sends a down and an up touch at (0,0) with one timestamp, so the view's touch handling
        // sees a whole tap rather than only performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits until no request's wait dialog is showing. */
    private static void await() {
        // The 5 second limit is wall-clock time while each pass advances Robolectric's looper
        // clock by 50 ms; the do-while idles at least once even when no dialog is up.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing) && System.currentTimeMillis() < end);
    }

    /**
     * Pre-order depth-first search that returns the first view of the type, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static View findText(View v, String text) {
        // contentEquals compares the text whatever CharSequence class the view holds, such as a
        // spanned string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
