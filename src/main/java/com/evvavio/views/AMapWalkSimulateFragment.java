/*
 * Draws the walking route as the navigation page does, then starts the smooth walk along it only
 * if a route was drawn.
 */
package com.evvavio.views;

import android.os.Bundle;

/**
 * 步行模拟导航：沿步行路线逐段平滑移动并播报，WalkRouteOverlay在构造时已得到本页面作为RouteSmoothListener
 */
public class AMapWalkSimulateFragment extends AMapWalkNaviFragment {

    @Override
    public void runCommand(Bundle bundle) {
        super.runCommand(bundle);
        if (walkRouteOverlay != null)
            walkRouteOverlay.StartPathSmooth();
    }
}
