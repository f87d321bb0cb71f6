/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps, whose map engine is native and cannot run here):
 * keeps the markers, lines and camera state it is given.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
