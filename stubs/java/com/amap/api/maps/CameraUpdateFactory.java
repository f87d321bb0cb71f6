/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps, whose map engine is native and cannot run here):
 * keeps the markers, lines and camera state it is given.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate changeLatLng(LatLng target) {
        CameraUpdate update = new CameraUpdate();
        update.target = target;
        return update;
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        CameraUpdate update = changeLatLng(target);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate();
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomIn() {
        CameraUpdate update = new CameraUpdate();
        update.zoomBy = 1;
        return update;
    }

    public static CameraUpdate zoomOut() {
        CameraUpdate update = new CameraUpdate();
        update.zoomBy = -1;
        return update;
    }

    public static CameraUpdate changeTilt(float tilt) {
        CameraUpdate update = new CameraUpdate();
        update.tilt = tilt;
        return update;
    }

    public static CameraUpdate changeBearing(float bearing) {
        CameraUpdate update = new CameraUpdate();
        update.bearing = bearing;
        return update;
    }

    /**
     * padding is ignored here; in AMap it is the pixel margin kept between the bounds and the
     * view's edges.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdate update = new CameraUpdate();
        update.bounds = bounds;
        return update;
    }
}
