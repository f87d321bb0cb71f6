/*
 * Stand-in for AMap 3D map SDK (com.amap.api.maps, whose map engine is native and cannot run here):
 * keeps the markers, lines and camera state it is given.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: markers, lines and the camera. The my-location layer takes its fixes from AMap's location
 * client, as the real map does, and a following style moves the camera to them.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient locationClient;
    private Location myLocation;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /**
     * Returns every added marker wherever it lies, unlike AMap, where this gives the markers
     * within the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    // the camera moves now; the callback hears when the animation time is over
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, durationMs);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    void loaded() {
        if (mapLoadedListener != null)
            mapLoadedListener.onMapLoaded();
    }

    /**
     * The listener is dropped here, so no gesture or onMapStable callback ever arrives, unlike
     * AMap, which reports touches on the map to it.
     */
    public void setAMapGestureListener(AMapGestureListener listener) {
    }

    /**
     * Does nothing here; in AMap it turns the 3D building layer on or off.
     */
    public void showBuildings(boolean show) {
    }

    public void reloadMap() {
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (locationClient != null)
            setMyLocationEnabled(true);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationClient != null)
            locationClient.onDestroy();
        locationClient = null;
        if (!enabled)
            return;
        locationClient = new AMapLocationClient(view.getContext().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(Math.max(1000, myLocationStyle.getInterval()));
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null || location.getErrorCode() != 0)
                    return;
                myLocation = location;
                int type = myLocationStyle.getMyLocationType();
                if (type == MyLocationStyle.LOCATION_TYPE_FOLLOW || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE)
                    moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        });
        locationClient.startLocation();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    void destroy() {
        if (locationClient != null)
            locationClient.onDestroy();
        locationClient = null;
    }
}
