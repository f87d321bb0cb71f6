/*
 * Opens each transport screen straight from an intent and checks three things: the lists loaded
 * from the backend, the toolbar search, and the entries that open DaXiMapActivity with a place id
 * or show a toast where a row has no place. search types into the toolbar and taps its submit
 * text, and count reads the item count of a ListView or RecyclerView. mapId takes the place id
 * from the next started map intent, and tapRow lays out a RecyclerView before tapping a row.
 * Started intents are consumed as they are read, so each check sees only the intent from the
 * latest tap.
 */
package com.example.administrator.hangzhoudongzhan;

import static com.example.administrator.hangzhoudongzhan.UserTestBase.await;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.click;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.next;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.open;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.SubwayInquiryTableActivity;
import com.example.administrator.hangzhoudongzhan.activity.SubwayMessageActivity;
import com.example.administrator.hangzhoudongzhan.activity.TaxiActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransitDetailsActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransitMsgActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransportActivity;
import com.example.stub.Backend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The transport jobs (jobs.md 17-20): subway, city bus, coaches and airport shuttle, taxi. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Before
    public void startBackend() {
        // Started before each test so that every screen has the backend to load from.
        Backend.start();
    }

    /** Types into the toolbar's search box and taps its submit text (a touch, answered 100 ms later). */
    private static void search(Activity activity, String text) {
        type(activity, R.id.et_toolbar_search, text);
        View submit = activity.findViewById(R.id.tv_toolbar_right);
        // Sent as raw down and up touch events, both at 0,0 and at time 0, rather than through
        // performClick.
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // idleFor moves the paused main looper's clock on by 100 ms, which runs the delayed
        // answer; a plain idle would leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int count(Activity activity, int id) {
        View list = activity.findViewById(id);
        if (list instanceof ListView) {
            // The ListView's adapter is expected to be set here; only the RecyclerView may still
            // lack one.
            return ((ListView) list).getAdapter().getCount();
        }
        // The table's adapter is set only when its answer has come.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // -1 never equals an expected count, so awaits keep waiting until the answer arrives.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String mapId(Activity activity) {
        // Consumes the next started intent, which must be for DaXiMapActivity, and returns its
        // place id.
        return next(activity, DaXiMapActivity.class).getStringExtra("id");
    }

    /** Taps row position of a RecyclerView once its rows are laid out. */
    private static void tapRow(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        // Without measure and layout the RecyclerView has no child rows, and getChildAt would
        // return null.
        list.layout(0, 0, 720, 2000);
        list.getChildAt(position).performClick();
        // Runs whatever the row's click posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subwayLinesTimetableAndGo() {
        SubwayMessageActivity subway = open(SubwayMessageActivity.class, null);
        // Two lines load, and the direction list shows two entries for the selected line.
        await(() -> count(subway, R.id.sb_line_list) == 2);
        assertEquals(2, count(subway, R.id.sb_direction_list));
        ((ListView) subway.findViewById(R.id.sb_direction_list)).performItemClick(null, 0, 0);
        // Direction row 0 opens the timetable with the line's subwayId.
        Intent intent = next(subway, SubwayInquiryTableActivity.class);
        assertEquals("101", intent.getStringExtra("subwayId"));
        // The go entry opens the station map at the subway's place id.
        click(subway, R.id.go_re);
        assertEquals("DX0001000200100201", mapId(subway));

        Activity table = open(SubwayInquiryTableActivity.class, intent);
        // The timetable is a grid four cells wide, with a header row plus two rows: 4 + 2 * 4 = 12
        // cells.
        await(() -> count(table, R.id.subway_table) == 4 + 2 * 4);
        assertEquals("杭州1号线时刻表", ((TextView) table.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void subwaySearchMatchesNothingAndEmptyBox() {
        SubwayMessageActivity subway = open(SubwayMessageActivity.class, null);
        await(() -> count(subway, R.id.sb_line_list) == 2);
        ((ListView) subway.findViewById(R.id.sb_line_list)).performItemClick(null, 1, 1);
        // This search term narrows the line list to one line, and that line's direction row 0
        // opens its timetable.
        search(subway, "湘湖");
        await(() -> count(subway, R.id.sb_line_list) == 1);
        ((ListView) subway.findViewById(R.id.sb_direction_list)).performItemClick(null, 0, 0);
        assertEquals("1号线", next(subway, SubwayInquiryTableActivity.class).getStringExtra("line"));
        search(subway, "天堂");
        // A term that matches nothing empties both lists.
        await(() -> count(subway, R.id.sb_line_list) == 0);
        assertEquals(0, count(subway, R.id.sb_direction_list));
        // A lone space counts as empty input and only brings up the toast.
        search(subway, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cityBusStopsSearchDetailsAndGoHere() {
        TransitMsgActivity bus = open(TransitMsgActivity.class, null);
        await(() -> count(bus, R.id.transit_listview) == 2);
        ListView stops = bus.findViewById(R.id.transit_listview);
        // The row view is built straight from the adapter, so its go button carries the listener
        // that getView gives it even without a layout.
        stops.getAdapter().getView(1, null, stops).findViewById(R.id.item_transit_go).performClick();
        assertEquals("DX0001000200100302", mapId(bus));
        // Tapping a stop row opens details with that stop's name as the search.
        stops.performItemClick(null, 0, 0);
        assertEquals("东广场", next(bus, TransitDetailsActivity.class).getStringExtra("search"));
        // An empty box only shows a toast; the line search after it opens details with the typed
        // text.
        search(bus, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(bus, "K28");
        Intent intent = next(bus, TransitDetailsActivity.class);
        assertEquals("K28", intent.getStringExtra("search"));

        // putExtra replaces the search on the same intent, so details open for a stop name instead
        // of the typed line.
        Activity details = open(TransitDetailsActivity.class, intent.putExtra("search", "东广场"));
        await(() -> count(details, R.id.transit_detail_listView) == 2);
        // The details header shows the stop matched by the search.
        assertEquals("东广场公交站", ((TextView) details.findViewById(R.id.transit_detail_name)).getText().toString());
        ListView lines = details.findViewById(R.id.transit_detail_listView);
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.go_here_ll).performClick();
        assertEquals("DX0001000200100303", mapId(details));
    }

    @Test
    public void cityBusSearchThatMatchesNothingShowsNoLine() {
        Activity details = open(TransitDetailsActivity.class, new Intent().putExtra("search", "天堂"));
        // Waits for the adapter rather than a count, since an expected count of 0 cannot tell a
        // loaded empty list from one still loading.
        await(() -> ((ListView) details.findViewById(R.id.transit_detail_listView)).getAdapter() != null);
        assertEquals(0, count(details, R.id.transit_detail_listView));
    }

    @Test
    public void cityBusLineWithoutItsOwnPlaceSaysSo() {
        Activity details = open(TransitDetailsActivity.class, new Intent().putExtra("search", "夜"));
        ListView lines = details.findViewById(R.id.transit_detail_listView);
        await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        // Row 1 is a line with no place of its own, so its go entry shows a toast instead of
        // opening the map.
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.go_here_ll).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coachesAndAirportShuttleOpenTheirPlaceOnTheMap() {
        // The tag extra picks the kind of transport; this one loads three coach rows.
        Activity coaches = open(TransportActivity.class, new Intent().putExtra("tag", "公交"));
        await(() -> count(coaches, R.id.bigbus_recy) == 3);
        tapRow(coaches, R.id.bigbus_recy, 1);
        assertEquals("DX0001000200100130", mapId(coaches));

        // The airport shuttle tag loads two rows, and row 0 opens its place.
        Activity shuttle = open(TransportActivity.class, new Intent().putExtra("tag", "机场大巴"));
        await(() -> count(shuttle, R.id.bigbus_recy) == 2);
        tapRow(shuttle, R.id.bigbus_recy, 0);
        assertEquals("DX0001000200100502", mapId(shuttle));
    }

    @Test
    public void taxiStandOpensItsPlaceAndOneWithoutPlaceSaysSo() {
        TaxiActivity taxi = open(TaxiActivity.class, null);
        await(() -> count(taxi, R.id.taxi_recycle) == 3);
        tapRow(taxi, R.id.taxi_recycle, 0);
        assertEquals("DX0001000200100401", mapId(taxi));
        // Row 2 has no place, so tapping it only shows a toast.
        tapRow(taxi, R.id.taxi_recycle, 2);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // mapId already consumed row 0's intent, so null here shows that row 2 started nothing.
        assertNull(shadowOf(taxi).getNextStartedActivity());
    }
}
