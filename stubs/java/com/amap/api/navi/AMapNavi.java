/*
 * Stand-in for AMap's navigation engine (com.amap.api.navi.AMapNavi, the old listener API this code uses).
 * It plans a path between the given points as straight legs (east-west, then north-south, through each via point) when
 * asked (the result is reported to the listeners afterwards, as the engine does), and runs
 * a navigation along it on a timer at the travel speed: each leg's text is spoken through onGetNavigationText, then
 * onArriveDestination (GPS navigation) or onEndEmulatorNavi (emulated navigation) is called at the end.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    /** startNavi types. */
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
    /** onCalculateRouteFailure code for a start or end it cannot use. */
    public static final int ERROR_POINT = 3;

    private static final double DRIVE_SPEED = 10;   // m/s
    private static final double WALK_SPEED = 1.2;   // m/s
    private static final String[] DIRECTIONS = {"东", "北", "西", "南"};

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    /** Navigation views showing the current text. */
    final List<AMapNaviView> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath path;
    private int nextPathId = 1;
    private Runnable naviTick;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The flags as one strategy value (bit 0 avoid congestion ... bit 4 several routes). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidSpeed, boolean avoidCost, boolean prioritiseHighway,
                               boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (avoidCost ? 4 : 0) | (prioritiseHighway ? 8 : 0)
                | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) {
            points.add(from.get(0));
        }
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        if (to != null && !to.isEmpty()) {
            points.add(to.get(0));
        }
        return plan(points, from != null && !from.isEmpty() && to != null && !to.isEmpty(), DRIVE_SPEED, "行驶");
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return plan(Arrays.asList(from, to), from != null && to != null, WALK_SPEED, "步行");
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /** Runs the navigation along the last planned path. */
    public boolean startNavi(final int naviType) {
        stopNavi();
        if (path == null) {
            return false;
        }
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(naviType);
        }
        final List<AMapNaviStep> steps = path.getSteps();
        naviTick = new Runnable() {
            int step = 0;

            @Override
            public void run() {
                if (step < steps.size()) {
                    AMapNaviStep current = steps.get(step++);
                    say(current.text);
                    handler.postDelayed(this, current.getTime() * 1000L);
                    return;
                }
                naviTick = null;
                say("到达目的地");
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (naviType == EMULATOR) {
                        listener.onEndEmulatorNavi();
                    } else {
                        listener.onArriveDestination();
                    }
                }
            }
        };
        handler.post(naviTick);
        return true;
    }

    public void stopNavi() {
        if (naviTick != null) {
            handler.removeCallbacks(naviTick);
            naviTick = null;
        }
    }

    private void say(String text) {
        for (AMapNaviView view : views) {
            view.showText(text);
        }
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onGetNavigationText(text);
        }
    }

    private boolean plan(List<NaviLatLng> points, boolean complete, double speed, String verb) {
        if (!complete || points.contains(null)) {
            post(0);
            return false;
        }
        List<AMapNaviStep> steps = new ArrayList<>();
        int lastDirection = -1;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            NaviLatLng corner = new NaviLatLng(a.getLatitude(), b.getLongitude());
            for (NaviLatLng[] leg : new NaviLatLng[][]{{a, corner}, {corner, b}}) {
                double east = (leg[1].getLongitude() - leg[0].getLongitude()) * 111320
                        * Math.cos(Math.toRadians(leg[0].getLatitude()));
                double north = (leg[1].getLatitude() - leg[0].getLatitude()) * 110540;
                int length = (int) Math.round(Math.abs(east) + Math.abs(north));
                if (length == 0) {
                    continue;
                }
                int direction = east > 0 ? 0 : east < 0 ? 2 : north > 0 ? 1 : 3;
                String text = "向" + DIRECTIONS[direction] + verb + length + "米";
                int turn = (direction - lastDirection + 4) % 4;
                text = lastDirection < 0 ? "沿当前道路" + text
                        : (turn == 1 ? "左转，" : turn == 3 ? "右转，" : turn == 2 ? "掉头，" : "继续") + text;
                lastDirection = direction;
                steps.add(new AMapNaviStep(new ArrayList<>(Arrays.asList(leg)), length,
                        (int) Math.max(1, Math.round(length / speed)), text));
            }
        }
        path = new AMapNaviPath(steps);
        paths.put(nextPathId, path);
        post(nextPathId++);
        return true;
    }

    /** Reports the planned path's id (or a failure, for 0) to the listeners after the call returns, as the engine does. */
    private void post(final int pathId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (pathId == 0) {
                        listener.onCalculateRouteFailure(ERROR_POINT);
                    } else {
                        listener.onCalculateRouteSuccess(new int[]{pathId});
                    }
                }
            }
        });
    }
}
