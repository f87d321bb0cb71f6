/*
 * Stand-in for the Tencent location SDK's TencentPoi (com.tencent.map.geolocation): a place near the device.
 */
package com.tencent.map.geolocation;

public class TencentPoi {
    private final String address;
    private final double latitude;
    private final double longitude;

    public TencentPoi(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
