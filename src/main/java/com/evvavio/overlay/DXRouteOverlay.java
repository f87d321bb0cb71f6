/*
 * Draws a route's start and end markers, station markers and polylines on an AMap, and moves the
 * camera so that start and end are both in view. The constructor keeps only the context. mAMap,
 * startPoint and endPoint must therefore be assigned before any method that draws or moves the
 * camera; a null map or point fails at that call. The node-icon flag, route width, walk colour and
 * walk icon are protected so subclasses can use them when they build their own lines.
 */
package com.evvavio.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.evvavio.utlis.DXUIViewUtils;

/**
 * 路线图层基类：起终点、站点标记、路线折线，以及按起终点缩放地图。
 */
public class DXRouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    /**
     * Width returned by getRouteWidth: 18 until setRouteWidth replaces it.
     */
    private float mRouteWidth = 18;

    public DXRouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * 添加起点和终点标记
     */
    public void addStartAndEndMarker() {
        mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                .icon(DXUIViewUtils.getBitmapDescriptor("start.png", 32, 32)));
        mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                .icon(DXUIViewUtils.getBitmapDescriptor("end.png", 32, 32)));
    }

    /**
     * 移动镜头使起点和终点都在视野内
     */
    public void zoomToSpan() {
        LatLngBounds bounds = LatLngBounds.builder().include(startPoint).include(endPoint).build();
        // newLatLngBounds takes its padding in pixels, so 50 dp is converted first.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DXUIViewUtils.Dp2Px(50)));
    }

    /**
     * 是否显示路段节点标记，在addToMap之前设置
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setRouteWidth(float width) {
        mRouteWidth = width;
    }

    protected float getRouteWidth() {
        return mRouteWidth;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6DB74D");
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return DXUIViewUtils.getBitmapDescriptor("icon_walk.png", 20, 20);
    }

    protected void addStationMarker(MarkerOptions options) {
        mAMap.addMarker(options);
    }

    protected void addPolyLine(PolylineOptions options) {
        mAMap.addPolyline(options);
    }
}
