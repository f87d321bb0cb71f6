/*
 * Checks the party service centre screen: folded sections opening on click, a navigation entry
 * opening the indoor map, and the links in the booking text. Setup starts the stub backend, opens
 * PartyActivity and waits until the booking text has become a Spanned, which both tests depend on:
 * one reads its spans, and the other needs the screen to have finished that load.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import static com.example.administrator.hangzhoudongzhan.UserTestBase.await;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.next;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Party service centre (jobs.md 24): folded sections, navigation to the indoor map, booking link and phone. */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {
    private PartyActivity party;
    private TextView booking;

    @Before
    public void openCentre() {
        Backend.start();
        party = open(PartyActivity.class, null);
        booking = party.findViewById(R.id.subscribe_tv);
        // await idles the main looper in 20 ms steps for up to five seconds and fails if the text
        // is still plain by then.
        await(() -> booking.getText() instanceof Spanned);
    }

    @Test
    public void sectionsUnfoldAndNavigationOpensTheMap() {
        TextView intro = party.findViewById(R.id.introduce_tv);
        assertEquals(View.GONE, intro.getVisibility());
        ((ViewGroup) party.findViewById(R.id.introduce_ll)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, intro.getVisibility());
        // Only the first ten characters are compared, so the rest of the introduction may change
        // freely.
        assertEquals("杭州东站党群服务中心", intro.getText().toString().substring(0, 10));
        ((ViewGroup) party.findViewById(R.id.navigation_ll)).getChildAt(0).performClick();
        RecyclerView navs = party.findViewById(R.id.recycler);
        // Rows exist only after measure and layout; child 1 is the second entry in the list.
        navs.measure(0, 0);
        navs.layout(0, 0, 720, 1000);
        assertEquals("党员先锋岗", ((TextView) navs.getChildAt(1)).getText().toString());
        navs.getChildAt(1).performClick();
        // The entry passes its indoor map point as the id extra.
        assertEquals("poi_dyxfg", next(party, DaXiMapActivity.class).getStringExtra("id"));
    }

    @Test
    public void phoneLinkAsksToCallThenDials() {
        Spanned text = (Spanned) booking.getText();
        // The booking text holds a URLSpan for the booking link and a separate clickable span for
        // the phone number; only spans that are not URLSpans are clicked, so no browser start
        // enters the queue.
        assertEquals("http://dqfw.station-service.example/will", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (!(span instanceof URLSpan)) span.onClick(booking);
        }
        // The phone span asks for CALL_PHONE under PartyActivity.REQUESTCODE instead of dialing at
        // once.
        ShadowActivity.PermissionsRequest request = shadowOf(party).getLastRequestedPermission();
        assertEquals(PartyActivity.REQUESTCODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The grant is delivered by hand, and only then does the activity start an ACTION_CALL
        // intent for the centre's number.
        party.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(party).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-56720000", call.getDataString());
    }
}
