/* Stand-in for AMap navigation SDK's AMapNaviStep: one straight leg of a path planned by the stand-in AMapNavi. */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;
    /** What the engine says when the leg starts. */
    public final String text;

    public AMapNaviStep(List<NaviLatLng> coords, int length, int time, String text) {
        this.coords = coords;
        this.length = length;
        this.time = time;
        this.text = text;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }
}
