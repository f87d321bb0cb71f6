/*
 * Stand-in for the old Tencent raster map SDK's TencentMap: keeps the map's center, zoom level and lines, which
 * its MapView draws.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final MapView mapView;
    private LatLng center = new LatLng(39.908, 116.397);
    private int zoom = 11;
    private final List<PolylineOptions> polylines = new ArrayList<>();

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        mapView.invalidate();
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        mapView.invalidate();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
    }

    public LatLng getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }

    /** The lines drawn so far. */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }
}
