/*
 * Stand-in for the old Tencent raster map SDK's PolylineOptions: the points and look of a line to draw.
 */
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a line's points and style through setters that each return this, so calls chain; addAll
 * appends points in the order given, and getPoints returns the held list itself, not a copy.
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 10f;
    private int edgeColor;
    private float edgeWidth;
    private boolean dottedLine;
    private BitmapDescriptor arrowTexture;
    private float arrowGap;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor arrowTexture) {
        this.arrowTexture = arrowTexture;
        return this;
    }

    public PolylineOptions arrowGap(float arrowGap) {
        this.arrowGap = arrowGap;
        return this;
    }

    public PolylineOptions edgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
        return this;
    }

    public PolylineOptions edgeWidth(float edgeWidth) {
        this.edgeWidth = edgeWidth;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public float getEdgeWidth() {
        return edgeWidth;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
