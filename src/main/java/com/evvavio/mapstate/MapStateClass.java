package com.evvavio.mapstate;

import android.os.Bundle;

import com.evvavio.api.EvvaVio;
import com.evvavio.maproute.MapRoute;
import com.soldalix.DXLocationResult;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.interfaces.MapController;
import com.velsanix.navigation.location.common.PositionResult;

import java.util.HashMap;

/**
 * A state of the map screen; DXMapAPI hands its events to the current state. This base holds what
 * every state does alike.
 */
public class MapStateClass {

	// start page of the state
	public void HandleStartState() {
		DXMapAPI.getInstance().showMainPage("");
	}

	// fromType/toType: 0 outdoor, else indoor
	public void HandleLocationTypeChangedEvent(int fromType, int toType) {
	}

	// a position given by the host goes to the page on top
	public void HandlePositionChangedEvent(DXLocationResult result) {
		PositionResult pos = new PositionResult(result.longitude, result.latitude, result.Z, result.mHeading, (int) result.Accuracy);
		pos.mIsIndoor = result.isIndoor();
		MapController.getInstance().onIndoorLocationUpdate(pos);
	}

	// the next step of the route; after the last one the finished page stays until it is left
	public void HandleMapRouteFinished() {
		if (!MapRoute.nextStep())
			DXMapAPI.getInstance().mSelectedPath = null;
	}

	// hands the start position (the one the page shared) to the host's share
	public void HandleMapStateShareEvent() {
		DXMapAPI api = DXMapAPI.getInstance();
		HashMap<String, String> dict = new HashMap<String, String>();
		dict.put("bdid", api.bdid);
		dict.put("targetLon", String.valueOf(api.startPosLon));
		dict.put("targetLat", String.valueOf(api.startPosLat));
		dict.put("targetFloorId", api.startFLID);
		dict.put("targetName", api.startPoiName);
		if (EvvaVio.getInstance().mEvvaVioListener != null)
			EvvaVio.getInstance().mEvvaVioListener.onShareBtnClicked(InOutDoorConfig.getInstance().mName + " " + api.startPoiName, dict);
	}

	public int goBack(boolean isFromPage) {
		return MapController.getInstance().goBack();
	}

	// the indoor map page, or the outdoor map, with the given bundle
	public void ForceLocationTypeChanged(boolean isIndoor, Bundle param) {
		MapController.getInstance().activityMap(isIndoor ? "2DMap" : "AMap", param);
	}
}
