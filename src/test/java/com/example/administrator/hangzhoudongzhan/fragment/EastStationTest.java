/*
 * Walks the go-to-station tab of MainActivity against the stub backend: four collapsed groups, one
 * expanded to list its places, a place opening the indoor map, and the group closed again. The
 * tab's fragment fills its list after a background load, so the test idles in 20 ms steps for up
 * to five seconds until an adapter is attached. layout then idles, measures and lays out the list
 * again after every change, because view holders exist only for positions that have been laid out.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.bean.LevelTwo;
import com.example.stub.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The go-to-station tab (issue 9 job 1): places by group, a group opened and closed, a place shown on the indoor map. */
@RunWith(RobolectricTestRunner.class)
public class EastStationTest {

    @Test
    public void groupsExpandAndAPlaceOpensTheIndoorMap() {
        Backend.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.gdz_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab swaps its fragment into main_fram, so the list is looked up inside that
        // fragment's view.
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_fram).getView().findViewById(R.id.recycler);
        long end = System.currentTimeMillis() + 5000;
        // Unlike await, this loop ends quietly on timeout, so a list that never gets an adapter
        // fails at the first item count.
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(4, layout(list).getItemCount());
        assertEquals("进出站", text(list, 0, R.id.titleTv));

        // Opening group 0 inserts its places right after it: 4 headers become 8 items, so that
        // group's four places sit at positions 1 to 4 and the next header, 票务服务, at 5.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(8, layout(list).getItemCount());
        assertEquals("东进站口", text(list, 1, R.id.nameTv));
        assertEquals("票务服务", text(list, 5, R.id.titleTv));

        // The click goes to the name text inside the row, not the row itself; position 2 is the
        // second place of the open group.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nameTv).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(DaXiMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("poi_west_entrance", map.getStringExtra("id"));

        // Clicking the same header again removes the four places, leaving the 4 group headers.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(4, layout(list).getItemCount());
    }

    private static RecyclerView.Adapter<?> layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 480 by 2000 specs make the list bind view holders for the visible positions, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getAdapter();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
