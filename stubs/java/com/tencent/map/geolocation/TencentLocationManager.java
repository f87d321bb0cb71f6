/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (a device service). It reports the fixes of
 * Android's network location provider (on Robolectric: its location shadow) as TencentLocations carrying the
 * nearby places the device has been given with setNearbyPois (when the request's level asks for places).
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static List<TencentPoi> nearbyPois = new ArrayList<>();
    private Context context;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The places around the device that fixes report. */
    public static void setNearbyPois(List<TencentPoi> pois) {
        nearbyPois = new ArrayList<>(pois);
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                List<TencentPoi> pois = request.requestLevel >= 4 ? nearbyPois : new ArrayList<TencentPoi>();
                listener.onLocationChanged(new TencentLocation(pois), 0, "OK");
            }
        };
        removeUpdates(listener);
        listeners.put(listener, androidListener);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, androidListener, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (request.allowCache && last != null) {
            androidListener.onLocationChanged(last);
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(androidListener);
        }
    }
}
