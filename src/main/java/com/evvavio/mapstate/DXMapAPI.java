/*
 * Acts as one shared facade for the map screen, created lazily by getInstance. Its show methods
 * build Bundles and ask MapController to open named pages, with the camera attach mode copied into
 * each map page. The route methods first fill the public start and target fields and then open the
 * "routeSelect" page; startNavigation and startSimulate hand the chosen mSelectedPath to MapRoute.
 * Event methods forward unchanged to the current MapStateClass, which starts as MapDefaultState
 * and is replaced through switchMapState.
 */
package com.evvavio.mapstate;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evvavio.maproute.MapRoute;
import com.evvavio.overlay.DXNaviPath;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationResult;
import com.velsanix.foundation.utils.DownloadUtils;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.interfaces.DXIndoorMapParams;
import com.velsanix.map.interfaces.DXMapManager;
import com.velsanix.map.interfaces.MapController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The map screen's API: opens its pages through MapController, keeps the route's start and target
 * and hands events to the current MapStateClass. Longitudes are x, latitudes y.
 */
public class DXMapAPI {
	private static DXMapAPI instance;

	/**
	 * Building id; it selects the map data directory read by the poiId route lookup and is copied
	 * into the share dictionary.
	 */
	public String bdid = "";
	/**
	 * Start and target fields are written by calculateRoute and setTarget; MapStateClass's share
	 * event reads the start values.
	 */
	public double startPosLon, startPosLat;
	public String startFLID = "", startPoiName = "", startPoiType = "";
	public double targetPoiLon, targetPoiLat;
	public String targetFLID = "", targetPoiName = "", targetPoiType = "";
	// the route chosen on the route page
	public DXNaviPath.DXRoutePath mSelectedPath;

	/**
	 * Passed as a string to the indoor map page and as an int to the outdoor map page.
	 */
	private int mCameraAttachMode = 0;
	private MapStateClass mCurrentState = new MapDefaultState();

	public static DXMapAPI getInstance() {
		if (instance == null)
			instance = new DXMapAPI();
		return instance;
	}

	public void showMainPage(String param) {
		MapController.getInstance().resetMap();
		// The map is reset before the main page opens.
		MapController.getInstance().activityMap("MainPage", DXIndoorMapParams.getInstance().createBaseBundle("MainPage"));
	}

	// the indoor map
	public void showMap() {
		Bundle bundle = DXIndoorMapParams.getInstance().createBaseBundle("MapPage");
		bundle.putString("cameraAttachMode", String.valueOf(mCameraAttachMode));
		MapController.getInstance().activityMap("2DMap", bundle);
	}

	// the outdoor map at lat/lon
	public void showMap(double lat, double lon, int zoom, double angle, String name, boolean anim) {
		Bundle bundle = new Bundle();
		bundle.putDouble("map_lat", lat);
		bundle.putDouble("map_lng", lon);
		// The lookat string puts longitude first although the arguments take latitude first:
		// showMap(39.9, 116.4, 17, 0, ...) gives "116.4,39.9,17,0.0".
		bundle.putString("lookat", lon + "," + lat + "," + zoom + "," + angle);
		bundle.putString("name", name);
		bundle.putInt("cameraAttachMode", mCameraAttachMode);
		MapController.getInstance().activityMap("AMap", bundle);
	}

	public void showPointSelectPage() {
		MapController.getInstance().activityMap("startPosition", null);
	}

	public void showPoi(String poiId) {
		Bundle bundle = DXIndoorMapParams.getInstance().createBaseBundle("PoiPage");
		bundle.putString("poiId", poiId);
		MapController.getInstance().activityMap("2DMap", bundle);
	}

	// an outdoor place on the outdoor map
	public void showPoi(String address, String name, double lon, double lat) {
		// An outdoor target has no floor, so targetFLID becomes empty and the type "outdoorpoi".
		setTarget(name, lon, lat, "", "outdoorpoi");
		Bundle bundle = new Bundle();
		bundle.putDouble("targetPoiLon", lon);
		bundle.putDouble("targetPoiLat", lat);
		bundle.putString("targetPoiName", name);
		bundle.putString("targetPoiAddress", address);
		MapController.getInstance().activityMap("showPoi", bundle);
	}

	public void showIndoorPoi(String floorId, double x, double y, String name) {
		setTarget(name, x, y, floorId, "indoorpoi");
		Bundle bundle = DXIndoorMapParams.getInstance().createBaseBundle("PoiPage");
		bundle.putString("targetFloorId", floorId);
		// Indoor coordinates are sent as strings, while the outdoor page gets doubles.
		bundle.putString("targetLon", String.valueOf(x));
		bundle.putString("targetLat", String.valueOf(y));
		bundle.putString("targetName", name);
		MapController.getInstance().activityMap("2DMap", bundle);
	}

	public void showRouteToIndoorPoi(String floorId, String name, double x, double y, String startFloorId) {
		calculateRouteFromCurrentLocation(name, x, y, floorId, startFloorId, "");
	}

	// to the place of the building's map data with this id
	public void calculateRouteFromCurrentLocation(String poiId) {
		try {
			// Scans every floor's places in the building's map.json for the id; each match starts
			// a route with that floor's id as target floor, and a missing file or key is printed
			// and ends the lookup without a route.
			File file = new File(DXMapManager.getDataDir(bdid), "map.json");
			JSONArray floors = new JSONObject(DownloadUtils.getStreamContent(file.getPath())).getJSONArray("floors");
			for (int i = 0; i < floors.length(); i++) {
				JSONArray places = floors.getJSONObject(i).getJSONArray("places");
				for (int j = 0; j < places.length(); j++) {
					JSONObject place = places.getJSONObject(j);
					if (place.getString("id").equals(poiId))
						calculateRouteFromCurrentLocation(place.getString("name"), place.getDouble("lon"), place.getDouble("lat"),
								floors.getJSONObject(i).getString("id"), "", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void calculateRouteFromCurrentLocation(double lng, double lat, String floorId, String name) {
		calculateRouteFromCurrentLocation(name, lng, lat, floorId, "", "");
	}

	public void calculateRouteFromCurrentLocation(String poiName, double x, double y, String floorId, String startFloorId, String startPoiName) {
		// A non-empty floor id marks the target as indoor, e.g. "F1" gives "indoorpoi" and ""
		// gives "outdoorpoi".
		setTarget(poiName, x, y, floorId, floorId.length() > 0 ? "indoorpoi" : "outdoorpoi");
		calculateRouteFromCurrentLocation();
	}

	/**
	 * From the current position to the target; without a position the start is asked for.
	 */
	public void calculateRouteFromCurrentLocation() {
		DXLocationResult loc = DXIntegratedLocationManager.getInstance().mLocationResult;
		// A longitude or latitude under 5, such as 0,0, is handled as no usable position and sends
		// the user to the start selection page instead.
		if (loc.longitude < 5 || loc.latitude < 5) {
			showPointSelectPage();
			return;
		}
		// The floor table is keyed by the position's Z as a string; the start counts as indoor
		// only if the position is indoor and that key is found, otherwise it starts outdoors with
		// an empty floor.
		InOutDoorConfig.DXFloorObject floor = InOutDoorConfig.getInstance().mLocatingMap.get(String.valueOf(loc.Z));
		boolean indoor = loc.isIndoor() && floor != null;
		calculateRoute(loc.longitude, loc.latitude, indoor ? floor.floorID : "", "我的位置", indoor ? "indoorpoi" : "outdoorpoi",
				targetPoiLon, targetPoiLat, targetFLID, targetPoiName, targetPoiType);
	}

	// from the building's default start (or the start floor and name the page gives)
	public void calculateRouteFromDefaultLocation(String poiName, double x, double y, String floorId, String startFloorId, String startPoiName) {
		// The target is stored first so targetPoiType is set before it is passed on below.
		setTarget(poiName, x, y, floorId, floorId.length() > 0 ? "indoorpoi" : "outdoorpoi");
		InOutDoorConfig config = InOutDoorConfig.getInstance();
		// An empty startFloorId or startPoiName falls back to the configured start floor or the
		// default start label; the start type is always indoorpoi.
		calculateRoute(config.mStartPosition.x, config.mStartPosition.y, startFloorId.length() > 0 ? startFloorId : config.mStartFloorId,
				startPoiName.length() > 0 ? startPoiName : "默认起点", "indoorpoi", x, y, floorId, poiName, targetPoiType);
	}

	/**
	 * Keeps the start and the target and opens the route page, which searches the routes between them.
	 */
	public void calculateRoute(double startX, double startY, String startFloorId, String startName, String startType,
							   double targetX, double targetY, String targetFloorId, String targetName, String targetType) {
		// All ten fields are overwritten together before the route page opens.
		startPosLon = startX;
		startPosLat = startY;
		startFLID = startFloorId;
		startPoiName = startName;
		startPoiType = startType;
		targetPoiLon = targetX;
		targetPoiLat = targetY;
		targetFLID = targetFloorId;
		targetPoiName = targetName;
		targetPoiType = targetType;
		MapController.getInstance().activityMap("routeSelect", null);
	}

	private void setTarget(String name, double x, double y, String floorId, String type) {
		targetPoiName = name;
		targetPoiLon = x;
		targetPoiLat = y;
		targetFLID = floorId;
		targetPoiType = type;
	}

	public void startNavigation() {
		// With mSelectedPath null, MapRoute.nextStep returns false at once and no page opens.
		MapRoute.startPath(mSelectedPath, false);
	}

	public void startSimulate() {
		MapRoute.startPath(mSelectedPath, true);
	}

	public void setCameraAttachMode(int mode) {
		mCameraAttachMode = mode;
	}

	public int getCameraAttachMode() {
		return mCameraAttachMode;
	}

	// locate me from the indoor page: outdoors that is the outdoor map at my position
	public void onCameraAttachModeButtonClick() {
		// Does nothing indoors or when the outdoor map is disabled; otherwise the outdoor map
		// opens at the position with zoom 17 and angle 0.
		if (!DXIntegratedLocationManager.getInstance().isIndoor() && InOutDoorConfig.getInstance().mEnableOutdoor) {
			DXLocationResult loc = DXIntegratedLocationManager.getInstance().mLocationResult;
			showMap(loc.latitude, loc.longitude, 17, 0, InOutDoorConfig.getInstance().mName, false);
		}
	}

	// locate me on the outdoor map: the open outdoor map follows the position in the current mode
	public void onOutdoorCameraAttachModeButtonClick() {
		Fragment page = MapController.getInstance().getActiveFragment();
		DXLocationResult loc = DXIntegratedLocationManager.getInstance().mLocationResult;
		// Only an active DXBaseFragment tagged "AMap" is updated in place through runCommand; any
		// other page is left as it is.
		if (page instanceof DXBaseFragment && "AMap".equals(page.getTag())) {
			Bundle bundle = new Bundle();
			bundle.putDouble("map_lat", loc.latitude);
			bundle.putDouble("map_lng", loc.longitude);
			bundle.putString("name", InOutDoorConfig.getInstance().mName);
			bundle.putInt("cameraAttachMode", mCameraAttachMode);
			((DXBaseFragment) page).runCommand(bundle);
		}
	}

	public void switchMapState(MapStateClass state) {
		// No leave or enter step runs here; the new state's page opens only when HandleStartState
		// is called.
		mCurrentState = state;
	}

	public MapStateClass getCurrentState() {
		return mCurrentState;
	}

	public void HandleStartState() {
		// This and the following Handle methods, ForceLocationTypeChanged and goBack pass through
		// to the current state unchanged.
		mCurrentState.HandleStartState();
	}

	public void HandleLocationTypeChangedEvent(int fromType, int toType) {
		mCurrentState.HandleLocationTypeChangedEvent(fromType, toType);
	}

	public void HandlePositionChangedEvent(DXLocationResult result) {
		mCurrentState.HandlePositionChangedEvent(result);
	}

	public void HandleMapRouteFinished() {
		mCurrentState.HandleMapRouteFinished();
	}

	public void HandleMapStateShareEvent() {
		mCurrentState.HandleMapStateShareEvent();
	}

	public void ForceLocationTypeChanged(boolean isIndoor, Bundle param) {
		mCurrentState.ForceLocationTypeChanged(isIndoor, param);
	}

	public int goBack(boolean isFromPage) {
		return mCurrentState.goBack(isFromPage);
	}
}
