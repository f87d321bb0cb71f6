package com.evvavio;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evvavio.mapstate.DXMapAPI;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.stub.Backend;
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
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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
        return new JSONObject(((DXIndoorMapFragment) page).new JsBridge().getParams());
    }

    @Test
    public void homeEntryOpensMainPageOfDownloadedStation() throws Exception {
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent().putExtra("id", "mainPage")).setup();
        Fragment page = openPage("MainPage");
        assertEquals("数据已下载", ShadowToast.getTextOfLatestToast());
        assertEquals("MainPage", params(page).getString("page"));
        String data = ((DXIndoorMapFragment) page).new JsBridge().getMapData();
        assertTrue(data.contains("候车大厅"));
    }

    @Test
    public void deepLinkShowsItsPlace() throws Exception {
        Uri link = Uri.parse("daximap://map?bdid=B000A11DCN&targetLon=120.2119&targetLat=30.2913&targetName=检票口A1&targetFloorId=B000A11DCN_F2");
        Robolectric.buildActivity(DaXiMapActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        JSONObject params = params(openPage("2DMap"));
        assertEquals("PoiPage", params.getString("page"));
        assertEquals("检票口A1", params.getString("targetName"));
        assertEquals("B000A11DCN_F2", params.getString("targetFloorId"));
        assertEquals("检票口A1", DXMapAPI.getInstance().targetPoiName);
    }
}
