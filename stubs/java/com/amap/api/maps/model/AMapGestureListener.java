/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps, whose map engine is native and cannot run here):
 * keeps the markers, lines and camera state it is given.
 */
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onDown(float x, float y);

    void onUp(float x, float y);

    void onSingleTap(float x, float y);

    void onDoubleTap(float x, float y);

    void onScroll(float x, float y);

    void onLongPress(float x, float y);

    void onFling(float x, float y);

    void onMapStable();
}
