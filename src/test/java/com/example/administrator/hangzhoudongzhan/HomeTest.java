/*
 * Exercises MainActivity's home tab under Robolectric against the backend, checking what each
 * section shows once its data arrives and which screen or dialog each tap leads to. Before every
 * test, openHome starts the backend, grants storage and opens MainActivity into the main field
 * that every test reads. The list helper waits for a RecyclerView to get rows and lays it out, so
 * cell can read its children and tests can tap them. After a tap, next takes the started intent so
 * its target and extras can be checked, and dialogs are driven through ShadowAlertDialog's latest
 * dialog.
 */
package com.example.administrator.hangzhoudongzhan;

import static com.example.administrator.hangzhoudongzhan.UserTestBase.await;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.click;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.next;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.InterlligentParkingActivity;
import com.example.administrator.hangzhoudongzhan.activity.LateQueryActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.activity.NewsContentActivity;
import com.example.administrator.hangzhoudongzhan.activity.PartyActivity;
import com.example.administrator.hangzhoudongzhan.activity.SelfDrivingActivity;
import com.example.administrator.hangzhoudongzhan.activity.SubwayMessageActivity;
import com.example.administrator.hangzhoudongzhan.activity.TaxiActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransitMsgActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransportActivity;
import com.example.administrator.hangzhoudongzhan.activity.WebActivity;
import com.example.administrator.hangzhoudongzhan.adapter.RollPagerAdapter;
import com.example.administrator.hangzhoudongzhan.fragment.GoDzFragment;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.api.TicketApi;
import com.example.administrator.hangzhoudongzhan.view.binner.LoopPagerAdapter;
import com.example.administrator.hangzhoudongzhan.view.binner.RollPagerView;
import com.example.stub.Backend;
import com.velsanix.map.interfaces.MapController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab (jobs.md 25, 26): banner, big screen, daily list and news, service, and the home entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Rebuilt by openHome for each test, so no screen state carries over from one test to the
     * next.
     */
    private MainActivity main;

    @Before
    public void openHome() {
        Backend.start();
        // storage granted, as a user does at the first start: MainActivity then checks for updates instead of asking
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opened only after the grant, so the permission is already in place when MainActivity
        // starts.
        main = open(MainActivity.class, null);
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out. After waiting for a
     * non-empty adapter, this forces a layout into a 720 x 4000 box that is tall enough to bind
     * the rows the tests index.
     */
    private RecyclerView list(int id) {
        RecyclerView list = main.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Both measure specs are 0, which is UNSPECIFIED with size 0; the real bounds come from
        // the layout call below.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /**
     * Reads the title text of the child at that index. Child index matches adapter position here
     * because the lists are laid out from the top and never scrolled.
     */
    private static String cell(RecyclerView table, int position) {
        return ((TextView) table.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void bannerShowsTheAdverts() {
        // The banner's first child is its ViewPager, whose adapter is present only once the
        // adverts have loaded.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        await(() -> pager.getAdapter() != null);
        // getRealCount is asserted rather than getCount, giving the three adverts served by the
        // backend.
        assertEquals(3, ((LoopPagerAdapter) pager.getAdapter()).getRealCount());
        RollPagerView banner = main.findViewById(R.id.home_banner);
        // Swapping in a RollPagerAdapter that was never given data replaces the pager's adapter,
        // so the same pager then reports zero pages.
        banner.setAdapter(new RollPagerAdapter(banner));
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void bigScreenShowsDeparturesThenArrivals() {
        RecyclerView table = list(R.id.home_table);
        // The table has one header row of six cells, then six cells per train: 6 + 3 * 6 = 24
        // cells for three departures. Index 3 falls in the header, and index 6 is the first cell
        // of the first train.
        assertEquals(6 + 3 * 6, table.getAdapter().getItemCount());
        assertEquals("开点", cell(table, 3));
        assertEquals("G7501", cell(table, 6));
        // Switching to arrivals reloads the table. Two arrivals give 6 + 2 * 6 = 18 cells, which
        // is the count the wait below looks for.
        click(main, R.id.home_radioArrive);
        await(() -> table.getAdapter().getItemCount() == 6 + 2 * 6);
        // Laid out again because the old children still show departure rows until the new items
        // are bound.
        table.layout(0, 0, 720, 4000);
        assertEquals("出站口", cell(table, 4));
        assertEquals("G7302", cell(table, 6));
    }

    @Test
    public void dailyListAndNewsItemOpensTheArticle() {
        assertEquals(2, list(R.id.home_daily_recycle).getAdapter().getItemCount());
        RecyclerView news = list(R.id.home_hotnews_recycle);
        assertEquals(2, news.getAdapter().getItemCount());
        // Child 0 is the first news row; tapping it starts NewsContentActivity with the article
        // title as an extra.
        news.getChildAt(0).performClick();
        Intent intent = next(main, NewsContentActivity.class);
        assertEquals("东站春运增开夜间高铁", intent.getStringExtra("title"));
        // The article screen is opened from that same intent, so it loads the item that was tapped
        // in the list.
        Activity article = open(NewsContentActivity.class, intent);
        // trim drops whitespace around the rendered body, so only the two paragraphs themselves
        // are compared.
        assertEquals("春运期间东站增开夜间高铁12对。\n\n请旅客提前检票。",
                ((TextView) article.findViewById(R.id.news_contents_tv)).getText().toString().trim());
    }

    @Test
    public void dailyAdvertOpensItsPage() {
        // Row 1 of the daily list is an advert, not a news item, so it opens WebActivity instead
        // of the article screen.
        list(R.id.home_daily_recycle).getChildAt(1).performClick();
        // Only the end of the URL is checked, so the assertion does not depend on the backend's
        // address.
        assertTrue(next(main, WebActivity.class).getStringExtra("url").endsWith("web/ad?page=notice"));
    }

    @Test
    public void serviceShowsItsTextAndOpensTheServiceCentre() {
        TextView text = main.findViewById(R.id.home_service_tv);
        // The service text arrives from the backend, so the test waits for any text before
        // checking how it begins.
        await(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("党员服务中心"));
        click(main, R.id.home_service_iv);
        next(main, PartyActivity.class);
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        click(main, R.id.home_navigation);
        assertEquals("mainPage", next(main, DaXiMapActivity.class).getStringExtra("id"));
        click(main, R.id.home_late_query);
        next(main, LateQueryActivity.class);
        click(main, R.id.subway_re);
        next(main, SubwayMessageActivity.class);
        click(main, R.id.transit_re);
        next(main, TransitMsgActivity.class);
        click(main, R.id.big_bus_re);
        assertEquals("公交", next(main, TransportActivity.class).getStringExtra("tag"));
        // Row order of the traffic dialog: row i is expected to start traffic[i].
        String[] traffic = {TaxiActivity.class.getName(), TransportActivity.class.getName(), SelfDrivingActivity.class.getName(),
                InterlligentParkingActivity.class.getName()};
        for (int i = 0; i < traffic.length; i++) {
            // The dialog is opened again each round. Because getNextStartedActivity consumes the
            // intent, each round sees only the activity its own row started.
            click(main, R.id.station_traffic);
            // The item view is null, and the position and id are both i.
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, i, i);
            assertEquals(traffic[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.plan_re);
        // The plan entry stays inside MainActivity: it starts no activity, but makes a
        // GoDzFragment visible.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GoDzFragment && !f.isHidden()));
    }

    @Test
    public void ticketingAndTrainEntriesOpenWebPages() {
        click(main, R.id.home_ticketing);
        // Row 1 of the ticketing dialog leads to the buy page.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // peek waits without consuming the intent, leaving it for next to take and check.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(next(main, WebActivity.class).getStringExtra("url").endsWith("web/map?lang=zh&page=buy"));
        click(main, R.id.train_re);
        // The train entry's dialog may appear only after a load, so the test waits until it is
        // showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        // Row 2 opens a second dialog; idling the main looper lets it show before its title is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("宁波", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Row 0 of the second dialog opens a WebActivity whose URL ends with a percent-encoded
        // cateId.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(next(main, WebActivity.class).getStringExtra("url").endsWith("cateId=%E5%AE%81%E6%B3%A2"));
    }

    @Test
    public void ticketPickUpWindowsHaveTheirOwnPage() {
        // Builds the ticket API directly from the app's network builder and calls it without any
        // screen.
        TicketApi api = new Novate.NetworkApiBuilder(main).build().getRetrofit().create(TicketApi.class);
        // toBlocking().first() waits on this thread for the single response, so the URL can be
        // checked straight away.
        assertTrue(api.crad_windows("YOUR_AUTH_KEY", "zh").toBlocking().first().getData().getUrl().endsWith("page=window"));
    }

    @Test
    public void mapLinkWithoutPlaceOrBuildingOpensTheMainPage() {
        // strBDID is static and is set before opening, so the last assertion can show that the
        // link leaves it as it was.
        DaXiMapActivity.strBDID = "B000A11DCN";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The daximap link carries only a targetName, with no place or building.
        Activity map = open(DaXiMapActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("daximap://map?targetName=x")));
        // Waits until the map's active fragment belongs to this new activity, not to one left over
        // in the MapController singleton.
        await(() -> MapController.getInstance().getActiveFragment() != null && MapController.getInstance().getActiveFragment().getActivity() == map);
        assertEquals("MainPage", MapController.getInstance().getActiveFragment().getTag());
        assertEquals("B000A11DCN", DaXiMapActivity.strBDID);
    }
}
