package com.evvavio.mapstate;

import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationResult;
import com.velsanix.foundation.utils.InOutDoorConfig;

/**
 * A map is being looked at: on the indoor/outdoor switch it turns to the indoor map page or to the
 * outdoor map at the current position.
 */
public class MapScanState extends MapStateClass {

	@Override
	public void HandleStartState() {
		DXMapAPI.getInstance().showMap();
	}

	@Override
	public void HandleLocationTypeChangedEvent(int fromType, int toType) {
		DXMapAPI api = DXMapAPI.getInstance();
		if (toType != 0) {
			api.showMap();
		} else if (InOutDoorConfig.getInstance().mEnableOutdoor) {
			DXLocationResult loc = DXIntegratedLocationManager.getInstance().mLocationResult;
			api.showMap(loc.latitude, loc.longitude, 17, 0, InOutDoorConfig.getInstance().mName, false);
		}
	}
}
