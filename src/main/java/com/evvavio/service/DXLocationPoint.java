package com.evvavio.service;

import com.soldalix.DXLocationResult;

/**
 * The position handed to the host: a fix (type 1 indoor, 0 outdoor) with its heading and, indoors, its
 * floor id.
 */
public class DXLocationPoint extends DXLocationResult {
    private String flootId = "";

    public void setMagneticHeading(float magneticHeading) {
        mHeading = magneticHeading;
    }

    public String getFlootId() {
        return flootId;
    }

    public void setFlootId(String flootId) {
        this.flootId = flootId;
    }
}
