/*
 * Requests a walking route between the start and target coordinates from the bundle or the page
 * arguments, then passes the same bundle to the drive simulation page, which starts emulated
 * navigation.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.evvavio.service.DXNaviManager;

/**
 * AB点模拟漫游：按页面参数的起点和终点规划步行路线，然后模拟导航
 */
public class AMapABConnectSimulateFragment extends AMapDriveSimulateFragment {

    @Override
    public void runCommand(Bundle bundle) {
        if (bundle == null)
            bundle = getArguments();
        DXNaviManager.getInstance().calculateWalkRouteAsyn(
                new LatLonPoint(bundle.getDouble("startLat"), bundle.getDouble("startLon")),
                new LatLonPoint(bundle.getDouble("targetLat"), bundle.getDouble("targetLon")));
        super.runCommand(bundle);
    }
}
