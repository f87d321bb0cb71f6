/*
 * Draws a walking route plan on an AMap and then plays it back step by step. addToMap builds one
 * textured polyline from the start point, every step's points and the end point, and adds a marker
 * at each step's first point plus the start and end markers. StartPathSmooth rebuilds one
 * RouteSmoothItem per step and starts the first one. Each item is given this overlay as its finish
 * callback, so SmoothFinish starts the next item, and after the last one it announces arrival
 * through the listener and speech.
 */
package com.evvavio.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.map.interfaces.SmoothFinishInterface;
import com.evvavio.utlis.AMapUtil;
import com.evvavio.utlis.DXLatLonPoint;
import com.evvavio.utlis.DXUIViewUtils;
import com.evvavio.utlis.NewTTSController;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层类。
 */
public class WalkRouteOverlay extends DXRouteOverlay implements SmoothFinishInterface {
    /**
     * Source plan; addToMap and createSmooth both read its steps, so it must be non-null before
     * either is called.
     */
    private WalkPath walkPath;

    /**
     * Replaced by initPolylineOptions on every addToMap call; collects every vertex of the single
     * route line.
     */
    private PolylineOptions mPolylineOptions;

    /**
     * Loaded once on first use and shared by every step marker.
     */
    private BitmapDescriptor walkStationDescriptor = null;

    /**
     * One item per walk step, in step order; mCurrentSmoothStep indexes into it.
     */
    private List<RouteSmoothItem> mItemBeans;
    public RouteSmoothListener mRouteListener = null;
    /**
     * Index of the item now animating; reset to 0 by StartPathSmooth and advanced by SmoothFinish.
     */
    private int mCurrentSmoothStep = 0;

    /**
     * 步行路线图层构造函数
     *
     * @param context   activity上下文
     * @param amap      地图对象
     * @param routeListener 路线平滑状态变化消息监听
     * @param path      步行路线规划方案
     * @param start     路线规划起点
     * @param end       路线规划终点
     */
public WalkRouteOverlay(Context context,
                            AMap amap, RouteSmoothListener routeListener, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        mContext = context;
        mAMap = amap;
        walkPath = path;
        mRouteListener = routeListener;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
        // Stays empty until createSmooth fills it.
        mItemBeans = new ArrayList<>();
    }

    /**
     * 添加步行路线到地图中。
     */
    public void addToMap() {
        // Must run first: it replaces the polyline options and loads the marker icon used in the
        // loop below.
        initPolylineOptions();
        try {
            List<WalkStep> walkPaths = walkPath.getSteps();
            // The plan's start point is the first vertex, so the line begins there even when the
            // first step's polyline starts elsewhere.
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep step = walkPaths.get(i);
                // The marker sits on the step's first polyline point; an empty polyline throws
                // here, and the catch below then skips the rest of the steps and the line itself.
                addWalkStationMarkers(step, AMapUtil.convertToLatLng(step
                        .getPolyline().get(0)));
                addWalkPolyLines(step);
            }
            // The end point is appended last, after the final step's points.
            mPolylineOptions.add(endPoint);
            addStartAndEndMarker();

            // The line is drawn only after every step succeeded; markers already added stay on the
            // map if an earlier step threw.
            showPolyline();
        } catch (Throwable e) {
            // Any failure, including a null plan, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Adds a joining segment from one step's last point to the next step's first point, only when
     * the two points differ.
     */
    private void checkDistanceToNextStep(WalkStep step, WalkStep nextStep) {
        LatLonPoint point = getLastWalkPoint(step);
        LatLonPoint nextPoint = getFirstWalkPoint(nextStep);
        if (!point.equals(nextPoint)) {
            addWalkPolyLine(point, nextPoint);
        }
    }

    private LatLonPoint getLastWalkPoint(WalkStep step) {
        // Throws on an empty polyline, like getFirstWalkPoint.
        return step.getPolyline().get(step.getPolyline().size() - 1);
    }

    private LatLonPoint getFirstWalkPoint(WalkStep step) {
        return step.getPolyline().get(0);
    }

    private void addWalkPolyLine(LatLonPoint latLonPoint,
                                 LatLonPoint latLonPoint2) {
        addWalkPolyLine(AMapUtil.convertToLatLng(latLonPoint),
                AMapUtil.convertToLatLng(latLonPoint2));
    }

    private void addWalkPolyLine(LatLng latLng, LatLng latLng2) {
        // Both points become consecutive vertices of the one route line, not a separate polyline.
        mPolylineOptions.add(latLng, latLng2);
    }

    private void addWalkPolyLines(WalkStep walkStep) {
        List<DXLatLonPoint> points = new ArrayList<DXLatLonPoint>();
        List<LatLonPoint> polyline = walkStep.getPolyline();
        for (int i = 0; i < polyline.size(); i++) {
            LatLonPoint point = polyline.get(i);
            DXLatLonPoint element = new DXLatLonPoint(point.getLatitude(), point.getLongitude());
            points.add(element);
        }
        // Appended directly after the previous step's points, so consecutive steps join without a
        // gap segment.
        mPolylineOptions.addAll(AMapUtil.convertArrList(points));
    }

    private void addWalkStationMarkers(WalkStep walkStep, LatLng position) {
        // The marker's visibility follows nodeIconVisible at the moment of the call.
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + walkStep.getAction() + "\n道路:" + walkStep.getRoad())
                .snippet(walkStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(walkStationDescriptor));
    }

    private void initPolylineOptions() {
        if (walkStationDescriptor == null)
            walkStationDescriptor = getWalkBitmapDescriptor();

        mPolylineOptions = null;
        // A fresh options object each time keeps a repeated addToMap from appending to the
        // previous run's vertices.
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getWalkColor()).width(getRouteWidth());
        BitmapDescriptor modeDescriptor = DXUIViewUtils.getBitmapDescriptor("amap_route_color_texture_6_arrow.png");
        mPolylineOptions.setCustomTexture(modeDescriptor);
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * 分析规划方案数据，形成路段平滑数组。
     */
    public void createSmooth() {
        // Appends to mItemBeans without clearing it; StartPathSmooth clears the list before
        // calling this.
        List<WalkStep> walkPaths = walkPath.getSteps();
        for (int i = 0; i < walkPaths.size(); i++) {
            WalkStep step = walkPaths.get(i);

            List<LatLonPoint> polyline = step.getPolyline();
            List<DXLatLonPoint> points = new ArrayList<DXLatLonPoint>();
            for (int j = 0; j < polyline.size(); j++) {
                LatLonPoint point = polyline.get(j);
                DXLatLonPoint element = new DXLatLonPoint(point.getLatitude(), point.getLongitude());
                points.add(element);
            }
            ArrayList<LatLng> latlnsArr = AMapUtil.convertArrList(points);
            String instruction = step.getInstruction();
            // Passing this as the finish callback is what makes SmoothFinish run when the item's
            // animation ends.
            RouteSmoothItem routeSmoothItem = new RouteSmoothItem(latlnsArr, instruction, DXBitmapFactory.getInstance().loadBitmap("icon_walk.png", 20, 20), this, mAMap);
            mItemBeans.add(routeSmoothItem);
        }
    }

    /**
     * 开始平滑
     */
    public void StartPathSmooth() {

        // Each run starts again from the route's first step.
        mItemBeans.clear();
        mCurrentSmoothStep = 0;
        createSmooth();
        // Spoken even when the plan has no steps.
        NewTTSController.getInstance().startSpeaking("开始为您导航");
        // With no steps nothing is started, and the listener never gets OnSmoothFinished.
        if (mItemBeans.size() > 0) {
            // Starts from mCurrentSmoothStep, which was reset to 0 above.
            RouteSmoothItem smoothItem = mItemBeans.get(mCurrentSmoothStep);
            if (mRouteListener != null)
                mRouteListener.OnCurrentRouteUpdated(smoothItem.VoiceText);
            smoothItem.startSmooth();
        }
    }

    /**
     * SmoothFinishInterface  接口实现。各子路段平滑完成消息监听
     */
    @Override
    public void SmoothFinish() {
        // With three items, the third finish raises the index to 3, which equals the size, so the
        // arrival branch runs.
        mCurrentSmoothStep++;
        if (mCurrentSmoothStep < mItemBeans.size()) {
            RouteSmoothItem smoothItem = mItemBeans.get(mCurrentSmoothStep);
            if (mRouteListener != null) mRouteListener.OnCurrentRouteUpdated(smoothItem.VoiceText);
            smoothItem.startSmooth();
        } else {
            // The listener gets the arrival text first, then it is spoken, then OnSmoothFinished
            // is called.
            if (mRouteListener != null) mRouteListener.OnCurrentRouteUpdated("到达目的地，导航结束");
            NewTTSController.getInstance().startSpeaking("到达目的地，导航结束");
            if (mRouteListener != null) mRouteListener.OnSmoothFinished();
        }
    }
}
