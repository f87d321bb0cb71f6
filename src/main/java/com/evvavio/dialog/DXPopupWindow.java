/*
 * Builds a centred selection popup over the fragment's activity. It has a white rounded panel with
 * a bold title, a divider, one tappable row per item with an inset divider after each, and a
 * cancel row. The fragment's activity is read once in the constructor and used for every view, for
 * the size conversions and for the dimming. A row tap passes its index to the listener, and cancel
 * passes -1; both then dismiss. showAtLocation dims the activity window to alpha 0.7 and dismiss
 * restores 1, each through an UpdateViewTask posted to the UI thread.
 */
package com.evvavio.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.DXUIViewUtils;

import java.util.List;

public class DXPopupWindow extends PopupWindow {

    //上下文
    protected Activity mActivity;
    //fragment
    private Fragment mFragment;
    //台头
    private String mTital = null;
    //条目
    private List<String> mItems = null;
    //选择事件
    private EvvaVio.DXSelectDialogListener mdxPopupWindowListener = null;
    //定义泡泡自己的背景属性布局
    private WindowManager.LayoutParams layoutParams;

    //Constructor
    public DXPopupWindow(Fragment fragment,
                         List<String> items,
                         String quoteTitle,
                         EvvaVio.DXSelectDialogListener listener)
    {
        mFragment = fragment;
        mActivity = mFragment.getActivity();

        mItems = items;
        mTital = quoteTitle;
        mdxPopupWindowListener = listener;

        // initView runs last because it reads every field set above. The listener is captured by
        // the click handlers, so it must be non-null by the time any row or cancel is tapped.
        initView();
    }

    //初始化View
    private void initView() {

        //外部布局
        LinearLayout linearLayout = new LinearLayout(mActivity);
        // The outer layout only wraps and centres the panel. The popup's own width is set later
        // from the screen width, so the 220dp panel sits centred inside a wider transparent
        // window.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //内容布局
        LinearLayout bottomLayout = new LinearLayout(mActivity);
        bottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The panel is a fixed 220dp wide; at density 2.0 that is 440 px, however long the items
        // are.
        bottomLayout.setLayoutParams(new ViewGroup.LayoutParams(calculateDpToPx(220), ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        // The drawable installed below replaces the plain white colour set above, adding a 1dp
        // light-grey border and 4dp rounded corners.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setStroke(DXUIViewUtils.Dp2Px(1), Color.parseColor("#F0F0F0"));
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setCornerRadius(DXUIViewUtils.Dp2Px(4));
        //define corner
        bottomLayout.setBackgroundDrawable(gradientDrawable);
        linearLayout.addView(bottomLayout);


        //标题
        TextView textCoreView = new TextView(mActivity);
        textCoreView.setText(mTital);
        textCoreView.setGravity(Gravity.CENTER);
        textCoreView.setTextColor(Color.parseColor("#000000"));
        TextPaint textPaint = textCoreView.getPaint();
        // Fake bold thickens the strokes through the paint, so no bold typeface is needed.
        textPaint.setFakeBoldText(true);
        textCoreView.setTextSize(18);
        // The title has a fixed 50dp height, and setTextSize(18) is in sp, so a long title wraps
        // or clips inside that height rather than growing it.
        textCoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculateDpToPx(50)));
        bottomLayout.addView(textCoreView);

        //分割线
        View lineView = new View(mActivity);
        lineView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,calculateDpToPx(1));
        // The divider under the title is inset only 2dp each side, while the item dividers below
        // are inset 25dp.
        layoutParam.setMargins(calculateDpToPx(2), 0, calculateDpToPx(2), 0);
        lineView.setLayoutParams(layoutParam);
        bottomLayout.addView(lineView);

        // mItems must be non-null. An empty list leaves just the title, a divider and cancel.
        // Every row is followed by its own divider, so the last one sits directly above cancel.
        for (int i = 0; i < mItems.size(); i++) {
            String itemString = mItems.get(i);
            TextView textView = new TextView(mActivity);
            textView.setText(itemString);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#249DDD"));
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParam.setMargins(calculateDpToPx(20), calculateDpToPx(5), calculateDpToPx(20), calculateDpToPx(5));
            textView.setLayoutParams(lParam);
            // A final copy of i lets each click handler report its own position; the third row
            // reports 2.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be non-null; it is called with the tapped row's index
                    // before the popup closes.
                    mdxPopupWindowListener.onSelectChanged(index);
                    DXPopupWindow.this.dismiss();
                }
            });
            bottomLayout.addView(textView);

            //分割线
            View lineView2 = new View(mActivity);
            lineView2.setBackgroundColor(Color.parseColor("#F0F0F0"));
            LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,calculateDpToPx(1));
            layoutParam2.setMargins(calculateDpToPx(25), 0, calculateDpToPx(25), 0);
            lineView2.setLayoutParams(layoutParam2);
            bottomLayout.addView(lineView2);
        }

        //取消按钮
        TextView textViewCancel = new TextView(mActivity);
        textViewCancel.setText("取消");
        textViewCancel.setGravity(Gravity.CENTER);
        textViewCancel.setTextSize(16);
        textViewCancel.setTextColor(Color.parseColor("#000000"));
        textViewCancel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculateDpToPx(40)));
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 can never be a row index, so the listener can tell cancel apart from any real
                // choice.
                mdxPopupWindowListener.onSelectChanged(-1);
                DXPopupWindow.this.dismiss();
            }
        });
        bottomLayout.addView(textViewCancel);

        // The popup width set below is the screen width minus 50 raw pixels, not dp, so the side
        // gap shrinks visually on denser screens.
        this.setContentView(linearLayout);
        // 设置宽度
        this.setWidth(getScreenWidth(mFragment.getActivity())-50);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置可获取焦点
        this.setFocusable(true);
        // 设置popupWindow以外可点击
        this.setOutsideTouchable(true);
        // 透明背景, ColorDrawable的ARGB中A为0表示完全透明
        ColorDrawable colorDrawable=new ColorDrawable(0x00ffffff);
        // A fully transparent background leaves only the rounded panel visible. Together with
        // focusable and outside-touchable, a tap outside or back closes the popup through
        // dismiss(), which restores the alpha but does not call the listener.
        this.setBackgroundDrawable(colorDrawable);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first, then the activity window behind it is dimmed. The popup has
        // its own window, so it stays opaque.
        super.showAtLocation(parent, gravity, x, y);
        UpdateViewTask updateViewTask = new UpdateViewTask();
        updateViewTask.mAlpha = 0.7f;
        mActivity.runOnUiThread(updateViewTask);
    }

    @Override
    public void dismiss() {
        // Every close path goes through this override, so the dimming set on show is always
        // undone.
        super.dismiss();
        UpdateViewTask updateViewTask = new UpdateViewTask();
        updateViewTask.mAlpha = 1f;
        mActivity.runOnUiThread(updateViewTask);
    }

    /**
     * 设置窗口背景透明度
     */
    class UpdateViewTask implements Runnable {

        /**
         * The default of 1 means fully opaque; callers set 0.7 or 1 before posting the task.
         */
        public float mAlpha = 1;

        @Override
        public void run() {
            if (mActivity != null) {
                // The activity window's attributes are reused through the shared field, and the
                // new alpha only takes effect once setAttributes is called.
                layoutParams = mActivity.getWindow().getAttributes();
                layoutParams.alpha = mAlpha;
                mActivity.getWindow().setAttributes(layoutParams);
            }
        }
    }

    //转换dp 成 px
    public int calculateDpToPx(int value){
        // Multiplies by density and adds 0.5 before truncating, which rounds to the nearest pixel;
        // 5dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (value*mActivity.getResources().getDisplayMetrics().density+0.5f);
    }

    //计算屏幕宽度
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
