package com.soldalix;

import android.os.Bundle;

/**
 * Receives the fused position, the indoor/outdoor switch and the region events of
 * DXIntegratedLocationManager.
 */
public interface DXLocationListener {
	void onStatusChanged(String provider, int status, Bundle extras);

	void onProviderEnabled(String provider);

	void onProviderDisabled(String provider);

	void onCreate();

	void onLocationChanged(DXLocationResult result);

	// fromType and toType: 1 indoor, 0 outdoor
	void onLocationTypeChanged(int fromType, int toType);

	void onDidEnterRegion(String region);

	void onDidExitRegion(String region);
}
