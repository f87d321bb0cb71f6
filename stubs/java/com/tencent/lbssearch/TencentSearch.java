/*
 * Stand-in for the old Tencent lbssearch WebService SDK's TencentSearch (a route server). getDirection computes the
 * route from the param's points along a street grid (start, the corner at the start's latitude and the end's
 * longitude, end) and answers on the main thread, as the SDK does, with the result type of the param's mode.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TencentSearch {

    public TencentSearch(Context context) {
    }

    public void getDirection(RoutePlanningParam param, final HttpResponseListener listener) {
        final BaseObject answer;
        if (param instanceof DrivingParam) {
            DrivingResultObject.Route route = new DrivingResultObject.Route();
            route.polyline = grid(param.from, param.to);
            DrivingResultObject driving = new DrivingResultObject();
            driving.result.routes = Collections.singletonList(route);
            answer = driving;
        } else if (param instanceof TransitParam) {
            TransitResultObject.Line line = new TransitResultObject.Line();
            line.polyline = grid(param.from, param.to);
            TransitResultObject.Transit transit = new TransitResultObject.Transit();
            transit.lines = Collections.singletonList(line);
            TransitResultObject.Route route = new TransitResultObject.Route();
            route.steps = Collections.<TransitResultObject.Segment>singletonList(transit);
            TransitResultObject transitResult = new TransitResultObject();
            transitResult.result.routes = Collections.singletonList(route);
            answer = transitResult;
        } else {
            WalkingResultObject.Route route = new WalkingResultObject.Route();
            route.polyline = grid(param.from, param.to);
            WalkingResultObject walking = new WalkingResultObject();
            walking.result.routes = Collections.singletonList(route);
            answer = walking;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, answer);
            }
        });
    }

    private static List<Location> grid(Location from, Location to) {
        return Arrays.asList(from, new Location(from.lat, to.lng), to);
    }
}
