/*
 * Stand-in for the old Tencent lbssearch WebService SDK's Location: a latitude/longitude pair.
 */
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
