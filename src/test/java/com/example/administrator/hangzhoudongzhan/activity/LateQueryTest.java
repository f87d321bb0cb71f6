/*
 * Checks the late-train form and its result table with Robolectric, borrowing UserTestBase's
 * static helpers without its login or backend setup. The first test types a space-padded station,
 * sets month and day on the date dialog's wheels, and follows the started intent into
 * LateQueryMesActivity to count and read its table cells. The second shows that a blank station
 * gives a toast and starts nothing.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import static com.example.administrator.hangzhoudongzhan.UserTestBase.click;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.next;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.open;
import static com.example.administrator.hangzhoudongzhan.UserTestBase.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Late trains (jobs.md 16): station and date picked on the form, then the late-train table. */
@RunWith(RobolectricTestRunner.class)
public class LateQueryTest {

    @Test
    public void pickDateQueryAndShowTable() {
        LateQueryActivity form = open(LateQueryActivity.class, null);
        // The surrounding spaces check trimming: the intent must carry the station without them.
        type(form, R.id.late_query_edit, " 杭州东 ");
        click(form, R.id.late_query_re);
        // find walks the dialog's view tree depth first, so indexes follow layout order: 0 to 2
        // are cancel, title and submit, and 3 to 5 are the wheels.
        List<View> views = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<View>());
        ((NumberPicker) views.get(4)).setValue(2);
        ((NumberPicker) views.get(5)).setValue(4);
        assertEquals("确定", ((TextView) views.get(2)).getText().toString());
        views.get(2).performClick();
        // Wheel values count from 0, so 2 and 4 on the second and third wheels give March 5; the
        // untouched first wheel leaves the current year.
        String date = Calendar.getInstance().get(Calendar.YEAR) + "年3月5日";
        assertEquals(date, ((TextView) form.findViewById(R.id.late_query_text)).getText().toString());

        click(form, R.id.late_query_btn);
        Intent intent = next(form, LateQueryMesActivity.class);
        assertEquals("杭州东", intent.getStringExtra("station"));
        assertEquals(date, intent.getStringExtra("timeText"));
        RecyclerView table = open(LateQueryMesActivity.class, intent).findViewById(R.id.late_query_msg_table);
        // The table creates no children until it is measured and laid out; 2000 pixels of height
        // leave room for every row.
        table.measure(0, 0);
        table.layout(0, 0, 720, 2000);
        // The count is written as 4 + 6 * 4 = 28, read as one row of four header cells and six
        // rows of four; child 4 + 2 * 4 = 12 is the first cell of the third data row.
        assertEquals(4 + 6 * 4, table.getAdapter().getItemCount());
        assertEquals("杭州东2", ((TextView) table.getChildAt(4 + 2 * 4).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void emptyStationIsRefused() {
        LateQueryActivity form = open(LateQueryActivity.class, null);
        type(form, R.id.late_query_edit, "   ");
        // The refusal shows a toast and starts no activity, so the queue of started intents stays
        // empty.
        click(form, R.id.late_query_btn);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
    }

    /** The picker's text views and wheels in order: cancel, title, submit, then the three wheels. */
    private static List<View> find(View v, List<View> out) {
        // Matches are collected without descending into them; NumberPicker is itself a ViewGroup,
        // so testing it before the ViewGroup branch keeps its inner text field out of the list and
        // the indexes fixed.
        if (v instanceof TextView || v instanceof NumberPicker) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
