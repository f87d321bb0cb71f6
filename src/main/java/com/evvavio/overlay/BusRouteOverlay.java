/*
 * Draws a bus or subway plan on an AMap and replays it segment by segment. addToMap adds one
 * polyline and one station marker per segment, then the start and end markers. StartPathSmooth
 * builds one RouteSmoothItem per segment with its spoken text, and SmoothFinish advances
 * mCurrentSmoothStep, starting the next item or announcing arrival through the listener and the
 * speech controller.
 */
package com.evvavio.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.map.interfaces.SmoothFinishInterface;
import com.evvavio.utlis.AMapUtil;
import com.evvavio.utlis.DXUIViewUtils;
import com.evvavio.utlis.NewTTSController;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交（地铁）路线图层：每个换乘段一条折线（步行段绿色，乘车段蓝色），段首放站点标记；
 * StartPathSmooth按换乘段依次平滑移动并播报。
 */
public class BusRouteOverlay extends DXRouteOverlay implements SmoothFinishInterface {
    private DXNaviPath.DXBusPath mBusPath;
    /**
     * Filled by StartPathSmooth in segment order; mCurrentSmoothStep indexes into it.
     */
    private List<RouteSmoothItem> mItemBeans = new ArrayList<RouteSmoothItem>();
    private RouteSmoothListener mRouteListener = null;
    /**
     * -1 before the first segment starts; equal to the item count once arrival has been announced.
     */
    private int mCurrentSmoothStep = 0;

    public BusRouteOverlay(Context context, AMap amap, DXNaviPath.DXBusPath busPath, LatLonPoint start, LatLonPoint end) {
        super(context);
        mAMap = amap;
        mBusPath = busPath;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
    }

    public void addToMap() {
        for (DXNaviPath.DXBusSegment segment : mBusPath.mSegments) {
            ArrayList<LatLng> points = AMapUtil.convertArrList(segment.mPolyline);
            // Walk segments get the walk color and icon, the others the blue line and bus icon.
            boolean walk = segment.mLineName == null;
            addPolyLine(new PolylineOptions().addAll(points).width(getRouteWidth())
                    .color(walk ? getWalkColor() : Color.parseColor("#249DDD")));
            // The marker sits on the segment's first point, so every segment polyline must have at
            // least one point.
            addStationMarker(new MarkerOptions().position(points.get(0)).visible(nodeIconVisible)
                    .title(walk ? "步行" : segment.mLineName).snippet(segment.mDeparture).anchor(0.5f, 0.5f)
                    .icon(walk ? getWalkBitmapDescriptor() : DXUIViewUtils.getBitmapDescriptor("icon_bus.png", 20, 20)));
        }
        addStartAndEndMarker();
    }

    /**
     * 开始平滑，每段的提示先交给listener再播报
     */
    public void StartPathSmooth(RouteSmoothListener listener) {
        mRouteListener = listener;
        for (DXNaviPath.DXBusSegment segment : mBusPath.mSegments) {
            // Example: a walking segment of 300 m ending at station A gives "步行300米到达A".
            String text = segment.mLineName == null
                    ? "步行" + segment.mDistance + "米到达" + segment.mArrival
                    : "乘坐" + segment.mLineName + "，在" + segment.mDeparture + "上车，经过" + segment.mStationNum + "站，在" + segment.mArrival + "下车";
            mItemBeans.add(new RouteSmoothItem(AMapUtil.convertArrList(segment.mPolyline), text,
                    DXBitmapFactory.getInstance().loadBitmap(segment.mLineName == null ? "icon_walk.png" : "icon_bus.png", 20, 20), this, mAMap));
        }
        NewTTSController.getInstance().startSpeaking("开始为您导航");
        // Starting at -1 lets SmoothFinish step to index 0; with no segments it goes straight to
        // the arrival message.
        mCurrentSmoothStep = -1;
        SmoothFinish();
    }

    public void ResumePathSmooth() {
        // The bounds check ignores calls before the start and after arrival.
        if (mCurrentSmoothStep >= 0 && mCurrentSmoothStep < mItemBeans.size())
            mItemBeans.get(mCurrentSmoothStep).resumeSmooth();
    }

    public void StopPathSmooth() {
        if (mCurrentSmoothStep >= 0 && mCurrentSmoothStep < mItemBeans.size())
            mItemBeans.get(mCurrentSmoothStep).stopSmooth();
    }

    /**
     * 一段完成：开始下一段，或者到达终点
     */
    @Override
    public void SmoothFinish() {
        // Each item gets this overlay as its SmoothFinishInterface. With three segments, the first
        // call, from StartPathSmooth, starts item 0, the next two start items 1 and 2, and the
        // fourth announces arrival and calls OnSmoothFinished.
        mCurrentSmoothStep++;
        if (mCurrentSmoothStep < mItemBeans.size()) {
            RouteSmoothItem smoothItem = mItemBeans.get(mCurrentSmoothStep);
            mRouteListener.OnCurrentRouteUpdated(smoothItem.VoiceText);
            smoothItem.startSmooth();
        } else {
            mRouteListener.OnCurrentRouteUpdated("到达目的地，导航结束");
            NewTTSController.getInstance().startSpeaking("到达目的地，导航结束");
            mRouteListener.OnSmoothFinished();
        }
    }
}
