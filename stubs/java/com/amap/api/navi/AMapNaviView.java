/*
 * Stand-in for AMap navigation SDK's AMapNaviView (the navigation map view). No map is drawn: it shows the engine's current
 * navigation text and an exit button that reports onNaviCancel to its listener, as the real view's close button does.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AMapNaviView extends LinearLayout {
    private final TextView textView;
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(20);
        addView(textView);
        Button exit = new Button(context);
        exit.setText("退出导航");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviCancel();
                }
            }
        });
        addView(exit);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).views.add(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).views.remove(this);
    }

    void showText(String text) {
        textView.setText(text);
    }
}
