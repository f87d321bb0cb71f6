/*
 * Stand-in for the old Tencent raster map SDK's BitmapDescriptorFactory: images from the app's assets.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(assetName);
    }
}
