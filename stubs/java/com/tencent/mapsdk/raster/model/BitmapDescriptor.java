/*
 * Stand-in for the old Tencent raster map SDK's BitmapDescriptor: names the image a map element is drawn with.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    final String asset;

    BitmapDescriptor(String asset) {
        this.asset = asset;
    }
}
