package com.evvavio.service;

/**
 * The position handed to the host: type 1 indoor (with its floor id), 0 outdoor.
 */
public class DXLocationPoint {
    private double longitude;
    private double latitude;
    private float magneticHeading;
    private int type;
    private String flootId = "";

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setMagneticHeading(float magneticHeading) {
        this.magneticHeading = magneticHeading;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFlootId() {
        return flootId;
    }

    public void setFlootId(String flootId) {
        this.flootId = flootId;
    }
}
