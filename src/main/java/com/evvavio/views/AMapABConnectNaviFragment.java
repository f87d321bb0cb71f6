/*
 * Starts a walking route calculation between the start and target coordinates from the command
 * bundle, or from the page arguments when no bundle is passed. It then continues as the drive
 * navigation page.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.evvavio.service.DXNaviManager;

/**
 * AB点导航：按页面参数的起点(startLat/startLon)和终点(targetLat/targetLon)规划步行路线，然后与驾车导航一样导航
 */
public class AMapABConnectNaviFragment extends AMapDriveNaviFragment {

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
