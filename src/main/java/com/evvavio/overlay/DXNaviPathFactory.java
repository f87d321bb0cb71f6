/*
 * Turns the route service's JSON into a DXRouteResult without failing on absent optional keys:
 * missing arrays give empty lists, numbers default to 0 and strings to "". parseRoutesFromJson
 * walks paths and steps, parseStep picks the step class from the trip type, and parsePoint,
 * parseLine and parseBusPath fill the nested parts.
 */
package com.evvavio.overlay;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.utlis.DXLatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 把路线服务返回的JSON解析为DXNaviPath.DXRouteResult。
 * {"paths":[{"distance":米,"duration":秒,"steps":[{"type":TripModeType序号,"view":"outdoor"|"indoor","start":点,"end":点,
 * "buttonText":"","line":[[经度,纬度],...],"bus":公交方案}]}]}；点：{"lon","lat","name","floorId","targetId"}；
 * 公交方案：{"distance","duration","walkDistance","segments":[{"name":线路名(步行段没有),"from","to","stations","distance","points":[[经度,纬度],...]}]}
 */
public class DXNaviPathFactory {

    public static DXNaviPath.DXRouteResult parseRoutesFromJson(JSONObject json) {
        DXNaviPath.DXRouteResult result = new DXNaviPath.DXRouteResult();
        // A missing "paths" key yields an empty result rather than an error.
        JSONArray paths = json.optJSONArray("paths");
        for (int i = 0; paths != null && i < paths.length(); i++) {
            // Each entry must be an object; a non-object entry yields null and the next line
            // throws.
            JSONObject pathJson = paths.optJSONObject(i);
            DXNaviPath.DXRoutePath path = new DXNaviPath.DXRoutePath();
            path.mDistance = pathJson.optInt("distance");
            path.mDuration = pathJson.optInt("duration");
            JSONArray steps = pathJson.optJSONArray("steps");
            for (int j = 0; steps != null && j < steps.length(); j++) {
                DXNaviPath.DXRouteStep step = parseStep(steps.optJSONObject(j));
                // Marks first and last steps: with three steps the states are 0x01, 0 and 0x02,
                // and a single step gets 0x03.
                step.routeState = (j == 0 ? 0x01 : 0) | (j == steps.length() - 1 ? 0x02 : 0);
                path.mSteps.add(step);
            }
            result.mPaths.add(path);
        }
        return result;
    }

    private static DXNaviPath.DXRouteStep parseStep(JSONObject json) {
        int type = json.optInt("type");
        DXNaviPath.DXRouteStep step;
        // A missing type reads as 0, the first TripModeType; a number outside the enum's range
        // throws.
        switch (TripModeType.values()[type]) {
            case TripModeTypeDrive:
                step = new DXNaviPath.DXRouteDriveStep();
                break;
            case TripModeTypeWalk:
                step = new DXNaviPath.DXRouteWalkStep();
                break;
            case TripModeTypeTaxi:
                step = new DXNaviPath.DXRouteTaxiStep();
                break;
            case TripModeTypeBus:
            case TripModeTypeSubway:
                DXNaviPath.DXRouteBusStep busStep = new DXNaviPath.DXRouteBusStep();
                busStep.mBusPath = parseBusPath(json.optJSONObject("bus"));
                step = busStep;
                break;
            // Other modes, such as indoor and AB, get the plain DXRouteStep with no extra data.
            default:
                step = new DXNaviPath.DXRouteStep();
                break;
        }
        step.mRouteType = type;
        // An absent "view" stays null rather than empty, which counts as an outdoor step.
        step.mView = json.optString("view", null);
        // The start and end objects are required; a missing one reaches parsePoint as null and
        // throws.
        step.mStartPoint = parsePoint(json.optJSONObject("start"));
        step.mEndPoint = parsePoint(json.optJSONObject("end"));
        step.mButtonText = json.optString("buttonText");
        step.mPolyline = parseLine(json.optJSONArray("line"));
        return step;
    }

    private static DXNaviPath.DXRoutePoint parsePoint(JSONObject json) {
        DXNaviPath.DXRoutePoint point = new DXNaviPath.DXRoutePoint();
        // Missing coordinates come out as NaN, the optDouble default.
        point.mPosition = new LatLonPoint(json.optDouble("lat"), json.optDouble("lon"));
        point.mName = json.optString("name");
        point.mFloorId = json.optString("floorId");
        point.mTargetId = json.optString("targetId");
        return point;
    }

    private static ArrayList<DXLatLonPoint> parseLine(JSONArray line) {
        ArrayList<DXLatLonPoint> points = new ArrayList<DXLatLonPoint>();
        for (int i = 0; line != null && i < line.length(); i++) {
            JSONArray point = line.optJSONArray(i);
            // Each entry is read as a [longitude, latitude] pair and passed in reverse order; an
            // entry that is not an array throws.
            points.add(new DXLatLonPoint(point.optDouble(1), point.optDouble(0)));
        }
        return points;
    }

    private static DXNaviPath.DXBusPath parseBusPath(JSONObject json) {
        DXNaviPath.DXBusPath busPath = new DXNaviPath.DXBusPath();
        // A bus step without a "bus" object keeps an empty plan with zero distances and no
        // segments.
        if (json == null)
            return busPath;
        busPath.mDistance = json.optInt("distance");
        busPath.mDuration = json.optInt("duration");
        busPath.mWalkDistance = json.optInt("walkDistance");
        JSONArray segments = json.optJSONArray("segments");
        for (int i = 0; segments != null && i < segments.length(); i++) {
            JSONObject segmentJson = segments.optJSONObject(i);
            DXNaviPath.DXBusSegment segment = new DXNaviPath.DXBusSegment();
            // Only an absent name gives null, the walking marker; a name given as "" counts as a
            // ride.
            segment.mLineName = segmentJson.optString("name", null);
            segment.mDeparture = segmentJson.optString("from");
            segment.mArrival = segmentJson.optString("to");
            segment.mStationNum = segmentJson.optInt("stations");
            segment.mDistance = segmentJson.optInt("distance");
            segment.mPolyline = parseLine(segmentJson.optJSONArray("points"));
            busPath.mSegments.add(segment);
        }
        return busPath;
    }
}
