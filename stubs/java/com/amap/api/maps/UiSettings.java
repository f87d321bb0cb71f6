/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps, whose map engine is native and cannot run here):
 * keeps the markers, lines and camera state it is given.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
