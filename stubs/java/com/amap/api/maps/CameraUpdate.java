/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps, whose map engine is native and cannot run here):
 * keeps the markers, lines and camera state it is given.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    LatLng target;
    Float zoom;
    float zoomBy;
    Float tilt;
    Float bearing;
    LatLngBounds bounds;

    // the camera after this update
    CameraPosition apply(CameraPosition camera, int width, int height) {
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = zoom != null ? zoom : camera.zoom + zoomBy;
        if (bounds != null) {
            newTarget = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, bounds.northeast.latitude - bounds.southwest.latitude);
            newZoom = span <= 0 ? camera.zoom : (float) (Math.log(360 * Math.max(width, 256) / 256.0 / span) / Math.log(2));
        }
        return new CameraPosition(newTarget, Math.max(3, Math.min(20, newZoom)),
                tilt != null ? tilt : camera.tilt, bearing != null ? bearing : camera.bearing);
    }
}
