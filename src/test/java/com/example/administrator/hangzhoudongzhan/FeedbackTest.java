/*
 * Covers the complaints screens: a complaint with one picked photo must appear first in the list,
 * an empty complaint is refused, and adapter rows are checked when one holder is rebound. The
 * activity tests log in through UserTestBase and follow started intents from the my tab to the
 * list and the edit page. The adapter test binds a single holder to two items in turn and counts
 * child views. firstRow polls a RecyclerView until its row 0 shows the expected text.
 */
package com.example.administrator.hangzhoudongzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.activity.FeedbackEditActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.activity.NineFeedBackActivity;
import com.example.administrator.hangzhoudongzhan.adapter.FeedbackListAdapter;
import com.example.administrator.hangzhoudongzhan.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Complaints and suggestions (issue 7 jobs 7-8): the list, writing one with a photo, and the empty-text check. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends UserTestBase {

    /** Waits for row 0 of a feedback list to show detail, and returns the row. */
    public static View firstRow(Activity list, int listId, String detail) {
        RecyclerView rows = list.findViewById(listId);
        await(() -> {
            // The holder is null until the list has laid out row 0, so the text is compared only
            // once a holder exists.
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
            return row != null && detail.equals(((TextView) row.itemView.findViewById(R.id.feedback_detail)).getText().toString());
        });
        // Row 0 is looked up again after the wait, and its item view is returned for further
        // checks.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void complaintWithPhotoIsListed() throws Exception {
        MainActivity main = logIn();
        click(main, R.id.my_lin);
        click(main, R.id.my_feedback);
        // The controller is kept so the list can be paused and resumed after the submit.
        ActivityController<NineFeedBackActivity> list = Robolectric.buildActivity(NineFeedBackActivity.class,
                next(main, NineFeedBackActivity.class)).setup();
        click(list.get(), R.id.user_feedback_bt);
        FeedbackEditActivity edit = open(FeedbackEditActivity.class, next(list.get(), FeedbackEditActivity.class));
        click(edit, R.id.feedback_edit_add);
        // Feeds the picker's result back with RESULT_OK and an intent for photo.jpg, as if the
        // user chose that image.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pickedImage("photo.jpg"));
        type(edit, R.id.feedback_edit_text, "候车室空调太冷");
        click(edit, R.id.feedback_edit_submit);
        await(edit::isFinishing);
        // Pausing and resuming passes the list through onResume again; the new complaint must then
        // show at row 0.
        list.pause().resume();
        View row = firstRow(list.get(), R.id.feedback_rl, "候车室空调太冷");
        // The single picked photo must give exactly one child in the row's nine-image grid.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ngiv_nine_grid)).getChildCount());
    }

    @Test
    public void emptyComplaintIsNotSent() {
        logIn();
        FeedbackEditActivity edit = open(FeedbackEditActivity.class, null);
        click(edit, R.id.feedback_edit_submit);
        // The toast is checked at once and the page must stay open, so an empty text never reaches
        // the backend.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reusedRowShowsItsOwnImages() {
        // Item 0 holds two image paths and item 1 holds five.
        RecyclerView.Adapter rows = new FeedbackListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new FeedbackBean(Collections.nCopies(2, "a.png")), new FeedbackBean(Collections.nCopies(5, "b.png")))));
        // A plain LinearLayout serves as the parent, with view type 0.
        RecyclerView.ViewHolder row = rows.createViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        // After rebinding to the five-image item, feedback_image_ll holds no children and
        // feedback_outside_ll holds 2.
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.feedback_image_ll)).getChildCount());
        assertEquals(2, ((ViewGroup) row.itemView.findViewById(R.id.feedback_outside_ll)).getChildCount());
        rows.bindViewHolder(row, 0);
        // Rebinding to item 0 empties feedback_outside_ll again, so each bind replaces what the
        // previous item left in the reused row.
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.feedback_outside_ll)).getChildCount());
    }
}
