package com.evvavio.utlis;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point of a route line, the same as AMap's LatLonPoint.
 */
public class DXLatLonPoint extends LatLonPoint {
    public DXLatLonPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
