/*
 * Receives each indoor position fix, such as those IndoorLocationManager sends once a second.
 */
package com.soldalix;

import com.velsanix.navigation.location.common.PositionResult;

public interface IndoorLocationChangedListener {
	void onIndoorLocationUpdate(PositionResult result);
}
