package com.outdoor.navigation;

import com.soldalix.OutdoorLocationChangedListener;

/**
 * An outdoor position source registered with DXIntegratedLocationManager; each fix goes to the
 * listener given to Initialize.
 */
public abstract class OutdoorLocationManager {

	protected OutdoorLocationChangedListener mOutdoorLocationListener = null;

	public void Initialize(OutdoorLocationChangedListener listener) {
		mOutdoorLocationListener = listener;
	}

	public abstract void start();

	public abstract void stop();

	public abstract boolean isStartLocation();
}
