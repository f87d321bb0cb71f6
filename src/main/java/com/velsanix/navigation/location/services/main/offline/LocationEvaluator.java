package com.velsanix.navigation.location.services.main.offline;

import com.velsanix.foundation.utils.InOutDoorConfig;

/**
 * Matches a position against the offline floor areas of the loaded building.
 */
public class LocationEvaluator {

	/**
	 * Returns the point (x = lon, y = lat) when it lies in an area of the locating floor z, else null.
	 */
	public static InOutDoorConfig.DXPoint matchLocationPoint(double lon, double lat, int z, float heading) {
		InOutDoorConfig.DXFloorObject floor = InOutDoorConfig.getInstance().mLocatingMap.get(String.valueOf(z));
		InOutDoorConfig.DXPoint point = new InOutDoorConfig.DXPoint(lon, lat);
		return (floor != null && floor.PositionInFloorArea(point)) ? point : null;
	}
}
