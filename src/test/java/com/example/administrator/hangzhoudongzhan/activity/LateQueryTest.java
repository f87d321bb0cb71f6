package com.example.administrator.hangzhoudongzhan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LateQueryTest {

    @Test
    public void pickDateQueryAndShowTable() {
        LateQueryActivity form = Robolectric.setupActivity(LateQueryActivity.class);
        ((EditText) form.findViewById(R.id.late_query_edit)).setText(" 杭州东 ");
        form.findViewById(R.id.late_query_re).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<View>());
        assertEquals(3, wheels.size());
        ((NumberPicker) wheels.get(1)).setValue(2);
        ((NumberPicker) wheels.get(2)).setValue(4);
        find(picker.getWindow().getDecorView(), TextView.class, wheels);
        for (View v : wheels) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String date = Calendar.getInstance().get(Calendar.YEAR) + "年3月5日";
        assertEquals(date, ((TextView) form.findViewById(R.id.late_query_text)).getText().toString());

        form.findViewById(R.id.late_query_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(LateQueryMesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州东", next.getStringExtra("station"));
        assertEquals(date, next.getStringExtra("timeText"));

        LateQueryMesActivity result = Robolectric.buildActivity(LateQueryMesActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView table = result.findViewById(R.id.late_query_msg_table);
        assertEquals(4 + 6 * 4, table.getAdapter().getItemCount());
        table.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 480, 2000);
        View cell = table.findViewHolderForAdapterPosition(4 + 2 * 4).itemView;
        assertEquals("杭州东2", ((TextView) cell.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void emptyStationIsRefused() {
        LateQueryActivity form = Robolectric.setupActivity(LateQueryActivity.class);
        ((EditText) form.findViewById(R.id.late_query_edit)).setText("   ");
        form.findViewById(R.id.late_query_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
    }

    private static List<View> find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }
}
