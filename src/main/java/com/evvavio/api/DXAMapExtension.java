/*
 * Plugs the AMap-based pieces into the SDK's shared managers: createAMapController binds page
 * names to fragment factories in a DXFactoryManager, and createAMapLocation installs
 * GDLocationManager as the outdoor position source of DXIntegratedLocationManager. The single
 * instance is created by getInstance on first use.
 */
package com.evvavio.api;

import com.evvavio.location.GDLocationManager;
import com.evvavio.views.DXAmapFragmentFactory;
import com.soldalix.DXIntegratedLocationManager;
import com.velsanix.map.factory.DXFactoryManager;

/**
 * Adds the AMap side to the SDK: the outdoor map pages (by page name) and the AMap outdoor position.
 */
public class DXAMapExtension {
	private static DXAMapExtension instance;

	public static DXAMapExtension getInstance() {
		if (instance == null)
			instance = new DXAMapExtension();
		return instance;
	}

	/**
	 * The keys are the page names other code opens: DXMapAPI asks for "AMap", "showPoi",
	 * "startPosition" and "routeSelect", and MapRoute builds the rest from a trip prefix plus
	 * "Navi" or "Simulate", e.g. "Bus" + "Simulate" = "BusSimulate".
	 */
	public void createAMapController(DXFactoryManager manager) {
		manager.registerFactory("AMap", new DXAmapFragmentFactory.ScanMapFactory());
		manager.registerFactory("showPoi", new DXAmapFragmentFactory.ShowPoiMapFactory());
		manager.registerFactory("startPosition", new DXAmapFragmentFactory.StartPositionnFactory());
		manager.registerFactory("selectStartPoint", new DXAmapFragmentFactory.SelectStartPointFactory());
		manager.registerFactory("routeSelect", new DXAmapFragmentFactory.RouteSelectFragmentFactory());
		// MapRoute's "ABRoute" prefix yields these two names, one per mode.
		manager.registerFactory("ABRouteNavi", new DXAmapFragmentFactory.ABConnectNaviFactory());
		manager.registerFactory("ABRouteSimulate", new DXAmapFragmentFactory.ABConnectSimFactory());
		manager.registerFactory("DriveNavi", new DXAmapFragmentFactory.DriveNaviFactory());
		manager.registerFactory("DriveSimulate", new DXAmapFragmentFactory.DriveSimFactory());
		manager.registerFactory("BusNavi", new DXAmapFragmentFactory.BusNaviFactory());
		manager.registerFactory("BusSimulate", new DXAmapFragmentFactory.BusSimFactory());
		manager.registerFactory("WalkNavi", new DXAmapFragmentFactory.WalkNaviFactory());
		manager.registerFactory("WalkSimulate", new DXAmapFragmentFactory.WalkSimFactory());
		manager.registerFactory("TaxiNavi", new DXAmapFragmentFactory.TaxiNaviFactory());
		manager.registerFactory("TaxiSimulate", new DXAmapFragmentFactory.TaxiSimFactory());
		manager.registerFactory("SubwayNavi", new DXAmapFragmentFactory.SubwayNaviFactory());
		manager.registerFactory("SubwaySimulate", new DXAmapFragmentFactory.SubwaySimFactory());
	}

	public void createAMapLocation(DXIntegratedLocationManager manager) {
		manager.registerOutdoorLocationManager(new GDLocationManager());
	}
}
