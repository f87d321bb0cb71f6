/*
 * Drives a multi-step route through shared static state: startPath stores the path and mode, and
 * each nextStep call advances the index, builds the MapRoute subclass matching the step's trip
 * mode and opens its page. Only one path runs at a time; a new startPath replaces the old one.
 */
package com.evvavio.maproute;

import android.os.Bundle;

import com.velsanix.map.interfaces.MapController;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;

/**
 * 路线中的一个路段：Start()按出行方式打开导航或模拟页面（页面参数"routeStep"是路段，"routeState"是它在路线中的位置）。
 * startPath/nextStep按顺序逐段运行一条路线，前一段结束(MapRouteFinished)时开始下一段。
 */
public class MapRoute {
    /** 每种出行方式的页面名前缀，按TripModeType序号；室内由IndoorScanRoute打开 */
    private static final String[] PAGES = {"Drive", "Bus", "Walk", "", "Taxi", "Subway", "ABRoute"};

    /**
     * Shared by all instances; set to null after the last step so further nextStep calls keep
     * returning false.
     */
    private static DXNaviPath.DXRoutePath sPath = null;
    private static int sStepIndex = 0;
    private static boolean sSimulate = false;

    public TripModeType mTripMode;
    public DXNaviPath.DXRouteStep routeData;
    protected MapController mapController = MapController.getInstance();
    protected boolean mSimulate = false;

    public void Start() {
        if (routeData == null)
            return;
        Bundle param = new Bundle();
        param.putSerializable("routeStep", routeData);
        param.putString("routeState", String.valueOf(routeData.routeState));
        // Example: a walking step in navigation mode has ordinal 2, so the page opened is "Walk" +
        // "Navi" = "WalkNavi".
        mapController.activityMap(PAGES[mTripMode.ordinal()] + (mSimulate ? "Simulate" : "Navi"), param);
    }

    /**
     * 开始运行一条路线（导航或模拟）
     */
    public static void startPath(DXNaviPath.DXRoutePath path, boolean simulate) {
        sPath = path;
        sSimulate = simulate;
        // Starts at -1 so the increment in nextStep lands on step 0.
        sStepIndex = -1;
        nextStep();
    }

    /**
     * 运行下一段，没有下一段时返回false
     */
    public static boolean nextStep() {
        sStepIndex++;
        if (sPath == null || sStepIndex >= sPath.getSteps().size()) {
            sPath = null;
            return false;
        }
        DXNaviPath.DXRouteStep step = sPath.getSteps().get(sStepIndex);
        // mRouteType must be a valid TripModeType ordinal, otherwise the array lookup throws.
        TripModeType tripMode = TripModeType.values()[step.mRouteType];
        MapRoute route;
        if (tripMode == TripModeType.TripModeTypeIndoor)
            route = new IndoorScanRoute();
        else if (tripMode == TripModeType.TripModeTypeAB)
            route = sSimulate ? new ABConnectSimRoute() : new ABConnectRoute();
        else
            route = new MapRoute();
        route.mTripMode = tripMode;
        route.mSimulate = sSimulate;
        route.routeData = step;
        route.Start();
        return true;
    }
}
