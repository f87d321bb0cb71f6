/*
 * Exercises the self-driving menu, the payment table, the smart-parking screen and the two map
 * screens, with only the stub backend started before each test and no login. Menu items are
 * followed through the shadow activity's started intents and opened with open. Web pages are
 * reached by waiting for the WebActivity intent, reading the URL its bridge web view loads, and
 * fetching that URL from the stub backend to check the HTML. Toolbar texts are driven by raw touch
 * events through tap, since they respond to touches, not clicks.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import static com.example.administrator.hangzhoudongzhan.UserTestBase.await;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.click;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.next;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.stub.Backend;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Self-driving menu and one-key payment (jobs.md 21); smart-parking and find-car web pages (jobs.md 22). */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    @Before
    public void startBackend() {
        // Only the side effect of starting the backend is needed; the returned handle is dropped.
        Backend.start();
    }

    @Test
    public void menuOpensIndoorMapAndPaymentTable() {
        SelfDrivingActivity menu = open(SelfDrivingActivity.class, null);
        click(menu, R.id.zntc_lin);
        Intent parking = next(menu, DaXiMapActivity.class);
        // Both map entries open DaXiMapActivity in type mode, with type "3" here and "5" for the
        // next entry.
        assertTrue(parking.getBooleanExtra("isType", false));
        assertEquals("3", parking.getStringExtra("type"));
        click(menu, R.id.fxxc_lin);
        assertEquals("5", next(menu, DaXiMapActivity.class).getStringExtra("type"));
        click(menu, R.id.yjjf_lin);
        // The payment intent taken from the menu is opened for real, so the table is built from
        // that intent.
        RecyclerView table = open(OneKeyPaymentActivity.class, next(menu, OneKeyPaymentActivity.class)).findViewById(R.id.payment_table);
        table.measure(0, 0);
        table.layout(0, 0, 720, 2000);
        // 3 + 5 * 3 = 18 items, read as three columns and six rows; child 15 starts the last row,
        // whose first two cells hold the fee label and the hourly rate.
        assertEquals(3 + 5 * 3, table.getAdapter().getItemCount());
        assertEquals("收费标准", ((TextView) table.getChildAt(3 * 5).findViewById(R.id.title)).getText().toString());
        assertEquals("5元/小时", ((TextView) table.getChildAt(3 * 5 + 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void parkingAndFindCarPagesOpenInWebActivity() throws Exception {
        Activity parking = open(InterlligentParkingActivity.class, null);
        click(parking, R.id.park_go);
        // The WebActivity may be started only after background work, so web polls for the intent
        // before reading the loaded URL.
        String setcar = web(parking);
        assertTrue(page(setcar).contains("P2停车场</td><td>西广场地下一层</td><td>38/450"));

        SelfDrivingActivity menu = open(SelfDrivingActivity.class, null);
        View findCar = menu.findViewById(R.id.tv_toolbar_right);
        assertEquals("网页寻车", ((TextView) findCar).getText().toString());
        tap(findCar);
        String findcar = web(menu);
        // The find-car address gets a plate parameter, URL-encoded because it contains Chinese
        // text, and the returned page must name the matching parking space.
        assertTrue(page(findcar + "&plate=" + URLEncoder.encode("浙A12345", "UTF-8")).contains("A区 023号车位"));
    }

    /** Waits for the WebActivity the screen opens and returns the address it loads. */
    private static String web(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so next can still take and check it
        // afterwards.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity web = open(WebActivity.class, next(from, WebActivity.class));
        return shadowOf((BridgeWebView) web.findViewById(R.id.bridge_webview)).getLastLoadedUrl();
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next return the entire response body as one string.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void smartParkingOpensTheWebParkingMap() {
        InterlligentParkingActivity parking = open(InterlligentParkingActivity.class, null);
        View map = parking.findViewById(R.id.tv_toolbar_right);
        tap(map);
        // The toolbar text opens a list dialog; item 1 starts SdkMapActivity with tag 找车, and item
        // 4 opens a second dialog that asks for a place name.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("找车", next(parking, SdkMapActivity.class).getStringExtra("tag"));
        tap(map);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("P3停车场");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("P3停车场", next(parking, SdkMapNavigationActivity.class).getStringExtra("str"));
    }

    @Test
    public void deniedLocationIsNotAskedAgainAtEachResume() {
        Intent intent = new Intent().putExtra("tag", "找车").putExtra("str", "P3停车场");
        // Both map screens get the same check: setup requests a permission under code 0xf001, and
        // a pause and resume with no answer delivered must not ask again; assertSame catches a
        // repeat because each new request would be a new object.
        for (ActivityController<? extends Activity> map : Arrays.asList(Robolectric.buildActivity(SdkMapActivity.class, intent),
                Robolectric.buildActivity(SdkMapNavigationActivity.class, intent))) {
            ShadowActivity.PermissionsRequest asked = shadowOf(map.setup().get()).getLastRequestedPermission();
            assertEquals(0xf001, asked.requestCode);
            map.pause().resume();
            assertSame(asked, shadowOf(map.get()).getLastRequestedPermission());
        }
    }

    /** The toolbar's right text answers touches (CustomToolbarHelper), not clicks. */
    private static void tap(View view) {
        // MotionEvent.obtain with action down and then up at position 0,0 is enough for the touch
        // handler to see a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
