/*
 * Callbacks that bracket one building check: a start notice, then the found buildings.
 */
package com.evvavio.api;

import com.evvavio.service.DXBuildingInfo;

import java.util.List;

public interface BuildingAutoCheckListener {
	void OnBuildingAutoCheckStarted();

	void OnBuildingAutoCheckFinished(List<DXBuildingInfo> infoList);
}
