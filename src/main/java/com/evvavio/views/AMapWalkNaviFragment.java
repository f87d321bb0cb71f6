/*
 * Draws a walking step's AMapNavi path with WalkRouteOverlay and shows the destination, total time
 * and length. The navi path's steps are rebuilt as a WalkPath because the overlay's constructor
 * takes that type. Each rebuilt step keeps its step's coordinates and text.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.WalkRouteOverlay;
import com.evvavio.utlis.DXUIViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行导航：页面与公交导航相同，在地图上画出AMapNavi算出的步行路线（页面参数"routeStep"是DXRouteWalkStep）
 */
public class AMapWalkNaviFragment extends AMapBusNaviFragment {

    /**
     * Set only after a path is drawn. It stays null when runCommand returns early, and subclasses
     * check for that.
     */
    protected WalkRouteOverlay walkRouteOverlay = null;

    @Override
    public void runCommand(Bundle bundle) {
        Bundle arguments = (bundle != null) ? (bundle) : (getArguments());
        DXNaviPath.DXRouteWalkStep walkStep = (DXNaviPath.DXRouteWalkStep) (arguments.getSerializable("routeStep"));
        // Without a step or its navi path, nothing is drawn and the labels keep their earlier
        // text.
        if (walkStep == null || walkStep.naviPath == null)
            return;

        AMapNaviPath naviPath = walkStep.naviPath;
        List<WalkStep> walkSteps = new ArrayList<WalkStep>();
        for (AMapNaviStep naviStep : naviPath.getSteps()) {
            List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();
            for (NaviLatLng coord : naviStep.getCoords()) {
                polyline.add(new LatLonPoint(coord.getLatitude(), coord.getLongitude()));
            }
            WalkStep walkPathStep = new WalkStep();
            walkPathStep.setPolyline(polyline);
            walkPathStep.setInstruction(naviStep.text);
            walkPathStep.setAction("步行");
            // Every step gets the destination name as its road.
            walkPathStep.setRoad(walkStep.mEndPoint.mName);
            walkSteps.add(walkPathStep);
        }
        WalkPath walkPath = new WalkPath();
        walkPath.setSteps(walkSteps);

        walkRouteOverlay = new WalkRouteOverlay(getActivity(), aMap, this, walkPath,
                walkStep.mStartPoint.getPosition(), walkStep.mEndPoint.getPosition());
        // These settings are applied before addToMap, as setNodeIconVisibility requires. The width
        // of 7 dp is converted to pixels.
        walkRouteOverlay.setNodeIconVisibility(true);
        walkRouteOverlay.setRouteWidth(DXUIViewUtils.Dp2Px(7));
        walkRouteOverlay.zoomToSpan();
        walkRouteOverlay.addToMap();

        mNaviTipView.setText("步行前往" + walkStep.mEndPoint.mName);
        mNaviButtonView.setText(DXUIViewUtils.getDurationText(naviPath.getAllTime()) + " | 步行"
                + DXUIViewUtils.distanceStrFromInteger(naviPath.getAllLength()));
    }
}
