/*
 * Drives the mall tab and the bridge web screen under Robolectric, playing the page's JavaScript
 * by calling the object the bridge registered as AndroidBridge. Each test first logs in through
 * the inherited logIn, so a token and the stub backend are in place. send delivers one handler
 * message and idles the main looper, so the Java handler and its reply have run before the
 * assertions. Replies are read back as the last JavaScript evaluated on the shadow web view, and
 * screen starts come from the shadow activity's queue of started intents. Pages under the
 * backend's mall path get the token and open a new bridge screen; pages on another host get an
 * empty token and open nothing.
 */
package com.example.administrator.hangzhoudongzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.bridgewebview.BridgeWebActivity;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The mall tab and the bridge web page (issue 8 jobs 4-5); the page's script side is played through its bridge interface. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends UserTestBase {

    /** What the page's script calls: window.AndroidBridge. */
    private static BridgeWebView.Channel page(View web) {
        // The shadow returns the object added under this name with addJavascriptInterface, so the
        // test can call it the way page script would.
        return (BridgeWebView.Channel) shadowOf((BridgeWebView) web).getJavascriptInterface("AndroidBridge");
    }

    /**
     * The callback id is "js-" plus the handler name, which is why a token reply is matched as
     * _respond("js-AndroidGetToken", ...); idling runs whatever the handler posted to the main
     * thread.
     */
    private static void send(View web, String handler, String data) {
        page(web).send(handler, data, "js-" + handler);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether activity started a BridgeWebActivity (other starts, e.g. permission requests, are passed over). */
    private static boolean bridgeStarted(Activity activity) {
        // Drains the started-activity queue until a BridgeWebActivity intent turns up or the queue
        // is empty; intents with no component, such as implicit ones, are skipped before their
        // class name is read.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !BridgeWebActivity.class.getName().equals(intent.getComponent().getClassName())));
        return intent != null;
    }

    @Test
    public void mallLoadedSearchedAndGoodsOpened() throws Exception {
        MainActivity main = logIn();
        click(main, R.id.mall_lin);
        View web = main.findViewById(R.id.mall_webview);
        // The mall tab's home page and the goods pages all live under this path on the stub
        // backend.
        String mall = backend.url() + "mall/Web/view/";
        assertEquals(mall + "index.html", shadowOf((BridgeWebView) web).getLastLoadedUrl());
        type(main, R.id.mall_search_text, "龙井");
        click(main, R.id.mall_search_button);
        // The search reloads the web view with a query URL; fetching it from the stub backend and
        // reading the whole stream (the \A delimiter) checks the result holds the matching goods
        // and leaves the other item out.
        String url = shadowOf((BridgeWebView) web).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(url, html.contains("西湖龙井茶礼盒") && !html.contains("丝绸"));
        }
        // A request to open a goods page under the backend's mall path must start a new
        // BridgeWebActivity whose url extra is that address.
        send(web, "testObjcCallback", "{\"url\":\"" + mall + "goods.html?id=1\"}");
        assertEquals(mall + "goods.html?id=1", next(main, BridgeWebActivity.class).getStringExtra("url"));
        // The same request for a page on another host must start no bridge screen at all.
        send(web, "testObjcCallback", "{\"url\":\"https://pages.example/goods.html\"}");
        assertFalse(bridgeStarted(main));
    }

    @Test
    public void bridgeHandlersAnswerThePage() {
        logIn();
        String goods = backend.url() + "mall/Web/view/goods.html?id=3";
        BridgeWebActivity activity = open(BridgeWebActivity.class, new Intent().putExtra("url", goods));
        View web = activity.findViewById(R.id.bridge_webview);
        ShadowWebView shadow = shadowOf((BridgeWebView) web);
        assertEquals(goods, shadow.getLastLoadedUrl());
        send(web, "AndroidGetToken", "");
        // The token reply is JSON escaped inside a JavaScript string argument, hence the triple
        // backslashes; only the prefix up to the token value is compared.
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._respond(\"js-AndroidGetToken\",\"{\\\"token\\\":\\\"" + LoginHelper.getToken()));
        // AndroidButton puts the name field's text on the toolbar's right text view.
        send(web, "AndroidButton", "{\"name\":\"提交\"}");
        TextView submit = activity.findViewById(R.id.tv_toolbar_right);
        assertEquals("提交", submit.getText().toString());
        // The toolbar text reacts to touch events rather than performClick, so a down and up pair
        // is sent and the looper idled for 100 ms to run delayed work.
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handle(\"AndoirdSubmitComment\""));
        send(web, "testObjcCallback", "{\"url\":\"" + goods + "\"}");
        assertEquals(goods, next(activity, BridgeWebActivity.class).getStringExtra("url"));
        // AndroidTurnMap forwards searchName to the indoor map screen as its id extra.
        send(web, "AndroidTurnMap", "{\"searchName\":\"知味观\"}");
        assertEquals("知味观", next(activity, DaXiMapActivity.class).getStringExtra("id"));
    }

    @Test
    public void otherPagesGetNoTokenAndOpenNoBridgeScreen() {
        logIn();
        BridgeWebActivity activity = open(BridgeWebActivity.class, new Intent().putExtra("url", "https://pages.example/ad.html"));
        View web = activity.findViewById(R.id.bridge_webview);
        send(web, "AndroidGetToken", "");
        // For a page on another host the reply carries an empty token string, so the whole script
        // is compared.
        assertEquals("WebViewJavascriptBridge._respond(\"js-AndroidGetToken\",\"{\\\"token\\\":\\\"\\\"}\")", shadowOf((BridgeWebView) web).getLastEvaluatedJavascript());
        send(web, "testObjcCallback", "{\"url\":\"https://pages.example/other.html\"}");
        assertFalse(bridgeStarted(activity));
    }
}
