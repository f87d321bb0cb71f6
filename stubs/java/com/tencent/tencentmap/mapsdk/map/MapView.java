/*
 * Stand-in for the old Tencent raster map SDK's MapView (a renderer): draws its TencentMap's lines in Web Mercator
 * pixels around the map's center at its zoom level, on a plain background instead of map tiles.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.PolylineOptions;

/**
 * Draws only the polylines of its map, with no tiles, markers or other overlays, projecting every
 * point again on each draw; a line with an edge gets a wider stroke in the edge colour drawn
 * beneath it.
 */
public class MapView extends View {
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (PolylineOptions line : map.getPolylines()) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                float x = (float) (pixelX(point) - pixelX(map.getMapCenter())) + getWidth() / 2f;
                float y = (float) (pixelY(point) - pixelY(map.getMapCenter())) + getHeight() / 2f;
                if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
            }
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{20, 10}, 0) : null);
            if (line.getEdgeWidth() > 0) {
                paint.setColor(line.getEdgeColor());
                paint.setStrokeWidth(line.getWidth() + 2 * line.getEdgeWidth());
                canvas.drawPath(path, paint);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
    }

    private double pixelX(LatLng point) {
        return (point.getLongitude() + 180) / 360 * 256 * Math.pow(2, map.getZoomLevel());
    }

    private double pixelY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.getLatitude()));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, map.getZoomLevel());
    }
}
