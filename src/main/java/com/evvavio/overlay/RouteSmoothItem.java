/*
 * Speaks the segment's voice text, then moves a marker along a list of points at a simulated 20
 * m/s, and finally removes the marker and reports completion. startSmooth puts the marker on the
 * first point and posts run to a main-thread handler. Each run jumps the marker to the current
 * point and posts itself again after the time needed to reach the next point. stopSmooth pauses
 * the walk and resumeSmooth continues it from the stored index.
 */
package com.evvavio.overlay;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velsanix.map.interfaces.SmoothFinishInterface;
import com.evvavio.utlis.NewTTSController;

import java.util.ArrayList;

/**
 * 一个路段的平滑移动：播报路段提示，图标沿路段的点以固定速度移动，到达终点后通知SmoothFinishInterface。
 */
public class RouteSmoothItem implements Runnable {
    /** 模拟移动速度，米/秒 */
    private static final float SPEED = 20;

    public String VoiceText;
    private ArrayList<LatLng> mPoints;
    private Bitmap mIcon;
    private SmoothFinishInterface mFinishInterface;
    private AMap mAMap;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Marker mMarker;
    /** 当前所在点，-1表示未开始或已结束 */
    private int mIndex = -1;
    /**
     * Guards resumeSmooth so the runnable is never queued twice, which would make the marker move
     * twice as fast.
     */
    private boolean mRunning = false;

    public RouteSmoothItem(ArrayList<LatLng> points, String voiceText, Bitmap icon, SmoothFinishInterface finishInterface, AMap amap) {
        mPoints = points;
        VoiceText = voiceText;
        mIcon = icon;
        mFinishInterface = finishInterface;
        mAMap = amap;
    }

    public void startSmooth() {
        NewTTSController.getInstance().startSpeaking(VoiceText);
        mMarker = mAMap.addMarker(new MarkerOptions().position(mPoints.get(0)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(mIcon)));
        mIndex = 0;
        resumeSmooth();
    }

    public void resumeSmooth() {
        // Does nothing before startSmooth or after the last point, when mIndex is -1. After a
        // pause, the pending point is shown at once instead of after its remaining delay.
        if (mIndex >= 0 && !mRunning) {
            mRunning = true;
            mHandler.post(this);
        }
    }

    public void stopSmooth() {
        mRunning = false;
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        LatLng current = mPoints.get(mIndex);
        mMarker.setPosition(current);
        if (mIndex + 1 < mPoints.size()) {
            LatLng next = mPoints.get(++mIndex);
            float[] distance = new float[1];
            Location.distanceBetween(current.latitude, current.longitude, next.latitude, next.longitude, distance);
            // The delay is the travel time at SPEED. For example, points 100 m apart give 100 / 20
            // * 1000 = 5000 ms.
            mHandler.postDelayed(this, (long) (distance[0] / SPEED * 1000));
            return;
        }
        mRunning = false;
        mIndex = -1;
        mMarker.remove();
        mFinishInterface.SmoothFinish();
    }
}
