/*
 * Stand-in for Android-PickerView's old 3.x OptionsPickerView (com.bigkoo:pickerview, not served by Maven):
 * a dialog with a title bar (cancel, title, submit) and one wheel per option list; submit reports the chosen indices.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder b;
    private final List<List<?>> lists = new ArrayList<>();
    private final int[] selected = new int[3];

    private OptionsPickerView(Builder b) {
        this.b = b;
    }

    public void setPicker(List<?> options1) {
        setNPicker(options1, null, null);
    }

    /** Three independent wheels; a null list has no wheel. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        lists.clear();
        lists.add(options1);
        lists.add(options2);
        lists.add(options3);
        selected[0] = selected[1] = selected[2] = 0;
    }

    public void show() {
        Context c = b.context;
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, b.cancelText, b.cancelColor, 16);
        TextView title = text(c, b.titleText, b.titleColor, b.titleSize);
        TextView submit = text(c, b.submitText, b.submitColor, 16);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(c);
        final NumberPicker[] wheels = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            List<?> list = i < lists.size() ? lists.get(i) : null;
            if (list == null || list.isEmpty()) continue;
            String[] labels = new String[list.size()];
            for (int j = 0; j < labels.length; j++) labels[j] = String.valueOf(list.get(j));
            NumberPicker wheel = new NumberPicker(c);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setWrapSelectorWheel(false);
            wheel.setValue(Math.min(selected[i], labels.length - 1));
            // NumberPicker only has setTextSize from API 29 on, and it takes pixels, so the size
            // is converted from sp here. Below API 29, setContentTextSize has no effect, whereas
            // the library's own wheels apply it on every version.
            if (Build.VERSION.SDK_INT >= 29) wheel.setTextSize(b.contentTextSize * c.getResources().getDisplayMetrics().scaledDensity);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 3; i++) selected[i] = wheels[i] == null ? 0 : wheels[i].getValue();
                dialog.dismiss();
                if (b.listener != null) b.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window w = dialog.getWindow();
        // isDialog(false): the picker sits at the bottom of the screen; backgroundId dims the rest.
        w.setGravity(b.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the alpha of backgroundId is used here, as the window's dim amount, so the dimming
        // is always black. The library paints its outside mask in the full colour given.
        w.setDimAmount(Color.alpha(b.backgroundId) / 255f);
        dialog.show();
    }

    private static TextView text(Context c, String s, int color, int sizeSp) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(sizeSp);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消", submitText = "确定", titleText = "";
        private int titleSize = 18, contentTextSize = 18;
        private int titleColor = Color.BLACK, submitColor = Color.BLUE, cancelColor = Color.BLUE;
        private int titleBgColor = Color.LTGRAY, bgColor = Color.WHITE, backgroundId = 0x80000000;
        private boolean outSideCancelable = true, dialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String s) { cancelText = s; return this; }

        public Builder setSubmitText(String s) { submitText = s; return this; }

        public Builder setTitleText(String s) { titleText = s; return this; }

        public Builder setTitleSize(int sp) { titleSize = sp; return this; }

        public Builder setContentTextSize(int sp) { contentTextSize = sp; return this; }

        public Builder setOutSideCancelable(boolean b) { outSideCancelable = b; return this; }

        public Builder setBackgroundId(int color) { backgroundId = color; return this; }

        public Builder setTitleColor(int color) { titleColor = color; return this; }

        public Builder setSubmitColor(int color) { submitColor = color; return this; }

        public Builder setCancelColor(int color) { cancelColor = color; return this; }

        public Builder setTitleBgColor(int color) { titleBgColor = color; return this; }

        public Builder setBgColor(int color) { bgColor = color; return this; }

        /** Unit labels beside the wheels are not used by the app, so there is nothing to centre. */
        public Builder isCenterLabel(boolean b) { return this; }

        public Builder isDialog(boolean b) { dialog = b; return this; }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
