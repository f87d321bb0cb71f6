/*
 * Fetches a joint indoor/outdoor route and rebuilds the outdoor part of each path with AMapNavi
 * before reporting. OnJointSearchSuccessed parses the reply, marks each path's outdoor step and
 * calls calculateOutdoorStep(0). That method starts one walk or drive calculation, whose success
 * callback clones the path once per returned route into mRouteResult and moves on to the next
 * path. After the last path it reports once. A non-null mJointSerivceResult marks a rebuild in
 * progress, and a failure clears it. Arrival and end-of-emulation events from AMapNavi are also
 * forwarded to the listener.
 */
package com.evvavio.service;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.velsanix.map.interfaces.MapController;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.DXNaviPath.DXRouteDriveStep;
import com.evvavio.overlay.DXNaviPath.DXRoutePath;
import com.evvavio.overlay.DXNaviPath.DXRouteResult;
import com.evvavio.overlay.DXNaviPath.DXRouteStep;
import com.evvavio.overlay.DXNaviPath.DXRouteTaxiStep;
import com.evvavio.overlay.DXNaviPath.DXRouteWalkStep;
import com.evvavio.overlay.DXNaviPathFactory;
import com.evvavio.utlis.AMapUtil;
import com.evvavio.utlis.NewTTSController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DXDriveNaviService implements AMapNaviListener, DXJointSearchService.RouteSearchListener {

    private static DXDriveNaviService instance = null;

    /**
     * Created lazily on the first call; every caller shares this one instance and its listener.
     */
    public static DXDriveNaviService getInstance() {
        if (instance == null) {
            instance = new DXDriveNaviService();
        }
        return instance;
    }

    /**
     * Set by initialize, which must run before any route calculation or the calls on mAMapNavi
     * throw NullPointerException.
     */
    protected AMapNavi mAMapNavi = null;
    protected NewTTSController mTtsManager = null;
    protected Context mContext = null;

    /**
     * Reused for each calculation; calculateDriveRouteAsyn clears both and adds exactly one point
     * to each.
     */
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    /**
     * Starts null and is passed to calculateDriveRoute as the waypoint list.
     */
    protected List<NaviLatLng> mWayPointList;
    protected DXNaviSearchListener mSearchListener = null;

    /**
     * 请求路径所需的前置结构，由RouteSearchListener.OnJointSearchSuccessed()回填
     */
    protected DXRouteResult mJointSerivceResult = null;
    /**
     * The joint path whose outdoor step AMapNavi is calculating, and the paths rebuilt so far.
     */
    protected int mCalculatingPath = 0;
    /**
     * Accumulates the rebuilt paths; replaced with an empty result at the start of each joint
     * rebuild.
     */
    protected DXRouteResult mRouteResult = null;

    public void setDXNaviSearchListener(DXNaviSearchListener searchListener) {
        mSearchListener = searchListener;
    }

    public void initialize(Context context) {
        this.mContext = context;
        // 导航初始化和语音初始化
        mAMapNavi = AMapNavi.getInstance(context);
        mTtsManager = NewTTSController.getInstance();
        // 注册监听
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addAMapNaviListener(mTtsManager);
    }


    public void calculateRouteAsyn() {
        // Cleared so that calculation callbacks arriving before the new joint reply are ignored by
        // onCalculateRouteSuccess.
        mJointSerivceResult = null;
        DXJointSearchService.getInstance().searchARouteVarStartAndStopLocation(this);
    }

    /**
     * 室内外联合请求成功并返回ARoute
     */
    @Override
    public void OnJointSearchSuccessed(ARoute aRoute) {
        //如果returnCode不等于0，通知请求失败。
        if (aRoute.code != 0) {
            String msg = aRoute.message;
            // A null or blank server message is replaced by the default text.
            if (msg == null || msg.trim().length() == 0)
                msg = "无可通行路线，请选择其他交通方式。";
            if (mSearchListener != null)
                mSearchListener.OnRouteSearchFailed(msg);
            return;
        }

        //解析ARoute
        JSONObject navData = (JSONObject) aRoute.routeData;
        DXNaviPath.DXRouteResult result = DXNaviPathFactory.parseRoutesFromJson(navData);
        // Kept as the source for the whole rebuild; calculateOutdoorStep and
        // onCalculateRouteSuccess read paths from it by index.
        mJointSerivceResult = result;

        //记下每条路线中的室外路段，再逐条发起驾车、步行或打车路线计算
        MapController.getInstance();
        for (int pathIndex = 0; pathIndex < result.getPaths().size(); pathIndex++) {
            DXRoutePath path = result.getPaths().get(pathIndex);
            for (int stepIndex = 0; stepIndex < path.getSteps().size(); stepIndex++) {
                DXRouteStep step = path.getSteps().get(stepIndex);

                // mRouteType is used as an ordinal of TripModeType; a value outside its range
                // throws. mOutdoorStep ends up as the last outdoor step found.
                switch (TripModeType.values()[step.mRouteType]) {
                    case TripModeTypeDrive:
                        path.mOutdoorStep = step;
                        break;
                    case TripModeTypeWalk:
                        path.mOutdoorStep = step;
                        break;
                    case TripModeTypeTaxi:
                        path.mOutdoorStep = step;
                        break;

                    default:
                        break;
                }
            }
        }
        // A fresh accumulator before the first path's calculation, so paths from an earlier search
        // are not reported again.
        mRouteResult = new DXRouteResult();
        calculateOutdoorStep(0);
    }

    /**
     * Calculates the outdoor step of joint path pathIndex. The shared AMapNavi runs one calculation
     * at a time, so the next path's starts from the success callback; after the last path the
     * rebuilt result is reported once. A path without an outdoor step is kept as it is.
     */
    protected void calculateOutdoorStep(int pathIndex) {
        // Recorded so the success callback knows which joint path the returned routes belong to.
        mCalculatingPath = pathIndex;
        // Termination case: with two joint paths, index 2 equals the size, so the rebuild ends and
        // mRouteResult is reported.
        if (pathIndex == mJointSerivceResult.getPaths().size()) {
            // Cleared before reporting so that no later calculation callback appends to or
            // re-reports this result.
            mJointSerivceResult = null;
            if (mSearchListener != null)
                mSearchListener.OnRouteSearchSuccessful(mRouteResult);
            return;
        }
        DXRoutePath path = mJointSerivceResult.getPaths().get(pathIndex);
        DXRouteStep step = path.mOutdoorStep;
        if (step == null) {
            // Recurses straight on without waiting for a callback, so consecutive paths without
            // outdoor steps are copied in one call chain.
            mRouteResult.mPaths.add(path);
            calculateOutdoorStep(pathIndex + 1);
        } else if (step.mRouteType == TripModeType.TripModeTypeWalk.ordinal()) {
            calculateWalkRouteAsyn(step.mStartPoint.mPosition, step.mEndPoint.mPosition);
        } else if (step.mRouteType == TripModeType.TripModeTypeTaxi.ordinal()) {
            calculateTaxiRouteAsyn(step.mStartPoint.mPosition, step.mEndPoint.mPosition);
        } else {
            calculateDriveRouteAsyn(step.mStartPoint.mPosition, step.mEndPoint.mPosition);
        }
    }

    public boolean calculateTaxiRouteAsyn(LatLonPoint start, LatLonPoint end) {
        // Taxi steps are planned exactly like driving, with the same strategy.
        return calculateDriveRouteAsyn(start, end);
    }

    public boolean calculateDriveRouteAsyn(LatLonPoint start, LatLonPoint end) {
        // Cleared first so that each calculation has exactly one start and one end.
        sList.clear();
        eList.clear();
        sList.add(AMapUtil.Convert2NaviLatLng(start));
        eList.add(AMapUtil.Convert2NaviLatLng(end));

        int strategy;
        try {
            // On exception, returns false before any calculation starts; the callers in this class
            // do not check the result.
            strategy = mAMapNavi.strategyConvert(true, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Asynchronous: the outcome arrives through onCalculateRouteSuccess or
        // onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
        return true;
    }

    public boolean calculateWalkRouteAsyn(LatLonPoint start, LatLonPoint end) {
        // Always returns true; the walk result also arrives only through the calculation
        // callbacks.
        mAMapNavi.calculateWalkRoute(AMapUtil.Convert2NaviLatLng(start),
                AMapUtil.Convert2NaviLatLng(end));
        return true;
    }


    /**
     * 路线计算成功回调
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

        // No rebuild in progress: the calculation was not started by calculateOutdoorStep, so it
        // is ignored.
        if (mJointSerivceResult == null)
            return;

        // Reports failure and returns without going on to the next joint path.
        if (routeIds.length == 0 || (mJointSerivceResult.getPaths().size() == 0)) {
            if (mSearchListener != null) {
                mSearchListener.OnRouteSearchFailed("无可通行路线，请选择其他交通方式。");
            }
            return;
        }

        // 根据返回的路线id，更新结果
        // 为了传多条路线，重建的路线加入mRouteResult，全部算完后传递给SearchListener
        DXRouteResult routeResult = mRouteResult;

        // mJointSerivceResult is cleared once the last joint path is rebuilt, so later calculations
        // are not reported again.
        HashMap<Integer, AMapNaviPath> pathMap = mAMapNavi.getNaviPaths();
        //计算模式、路线规划方式等导致返回多路线时，根据路线的输出进行解析。
        if (pathMap != null) {
            // With three route ids, three new paths are added, each a full copy of the same joint
            // path with a different navi route attached.
            for (int i = 0; i < routeIds.length; i++) {
                int pathID = routeIds[i];
                // Each id in routeIds must be a key of pathMap; a missing one gives null and the
                // length call below throws.
                AMapNaviPath naviPath = pathMap.get(pathID);
                // Every returned route is built on the joint path being calculated: all its steps
                // are cloned, and the outdoor step gets this route's navi path and id.
                DXRoutePath sourcePath = mJointSerivceResult.getPaths().get(mCalculatingPath);

                DXRoutePath newPath = new DXRoutePath();
                // Added to the result before its steps are filled in.
                routeResult.mPaths.add(newPath);

                for (int j = 0; j < sourcePath.getSteps().size(); j++) {
                    DXRouteStep step = sourcePath.getSteps().get(j);
                    // Cloned so that each returned route owns its steps; the joint path's own
                    // steps stay unchanged for the next route id.
                    DXRouteStep clonedStep = step.clone();
                    newPath.mSteps.add(clonedStep);
                    // A duration of 0 means the totals are not set yet, so the first step copies
                    // the navi route's total length and time; these are the whole navi route's
                    // figures, not a sum over steps.
                    if (newPath.mDuration == 0) {
                        newPath.mDistance = naviPath.getAllLength();
                        newPath.mDuration = naviPath.getAllTime();
					}

                    // Only drive, walk and taxi steps are given the navi route; indoor and other
                    // steps keep their cloned data. If several outdoor steps exist, each gets the
                    // same route and the last becomes mOutdoorStep.
                    switch (TripModeType.values()[step.mRouteType]) {
                        case TripModeTypeDrive: {
                            // A step whose type ordinal says drive must be a DXRouteDriveStep, or
                            // the cast throws; the walk and taxi cases rely on the same rule.
                            DXRouteDriveStep driveStep = (DXRouteDriveStep) clonedStep;
                            driveStep.naviPath = naviPath;
                            driveStep.id = pathID;
                            newPath.mOutdoorStep = clonedStep;
                            break;
                        }
                        case TripModeTypeWalk: {
                            DXRouteWalkStep currentWalkStep = (DXRouteWalkStep) clonedStep;
                            currentWalkStep.naviPath = naviPath;
                            currentWalkStep.id = pathID;
                            newPath.mOutdoorStep = clonedStep;
                            break;
                        }
                        case TripModeTypeTaxi: {
                            DXRouteTaxiStep taxiStep = (DXRouteTaxiStep) clonedStep;
                            taxiStep.naviPath = naviPath;
                            taxiStep.id = pathID;
                            newPath.mOutdoorStep = clonedStep;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } else { //计算模式、路线规划方式等导致返回唯一路线时，根据路线的输出进行解析。
            // Single-route case: the route id is recorded as 0. If getNaviPath() returns null,
            // this joint path is left out of the reported result.
            AMapNaviPath naviPath = mAMapNavi.getNaviPath();
            // Read before the null check; it is only used when a navi path exists.
            DXRoutePath sourcePath = mJointSerivceResult.getPaths().get(mCalculatingPath);
            if (naviPath != null) {
                DXRoutePath newPath = new DXRoutePath();
                routeResult.mPaths.add(newPath);

                for (int j = 0; j < sourcePath.getSteps().size(); j++) {
                    DXRouteStep step = sourcePath.getSteps().get(j);
                    DXRouteStep clonedStep = step.clone();
                    newPath.mSteps.add(clonedStep);
                    // Same rule as above: the first step copies the navi route's totals.
                    if (newPath.mDuration == 0) {
                        newPath.mDistance = naviPath.getAllLength();
                        newPath.mDuration = naviPath.getAllTime();
					}

                    switch (TripModeType.values()[step.mRouteType]) {
                        case TripModeTypeDrive: {
                            DXRouteDriveStep driveStep = (DXRouteDriveStep) clonedStep;
                            driveStep.naviPath = naviPath;
                            // With no route map, the id is always 0 rather than an id from
                            // routeIds.
                            driveStep.id = 0;
                            newPath.mOutdoorStep = clonedStep;
                            break;
                        }
                        case TripModeTypeWalk: {
                            DXRouteWalkStep currentWalkStep = (DXRouteWalkStep) clonedStep;
                            currentWalkStep.naviPath = naviPath;
                            currentWalkStep.id = 0;
                            newPath.mOutdoorStep = clonedStep;
                            break;
                        }
                        case TripModeTypeTaxi: {
                            DXRouteTaxiStep taxiStep = (DXRouteTaxiStep) clonedStep;
                            taxiStep.naviPath = naviPath;
                            taxiStep.id = 0;
                            newPath.mOutdoorStep = clonedStep;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }

        // 下一条路线的室外路段；全部算完后抛出回调
        calculateOutdoorStep(mCalculatingPath + 1);
    }

    /**
     * 路线计算失败回调
     */
    @Override
    public void onCalculateRouteFailure(int arg0) {
        // Any failed calculation ends the joint rebuild and reports the generic message.
        mJointSerivceResult = null;
        // Paths already added to mRouteResult are not reported; a new calculateRouteAsyn starts
        // over.
        if (mSearchListener != null)
            mSearchListener.OnRouteSearchFailed("无可通行路线，请选择其他交通方式。");
    }

    /**
     * 接口方法重载
     */
    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
    }

    /**
     * The remaining AMapNavi callbacks are left empty here except arrival and the end of emulated
     * navigation, which are forwarded; the speech controller is registered separately for the same
     * events in initialize.
     */
    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int arg0) {
    }

    @Override
    public void onArriveDestination() {
        // Forwarded only when a listener is set; otherwise the event is dropped.
        if (mSearchListener != null)
            mSearchListener.OnAMapNaviArriveDestination();
    }

    @Override
    public void onArrivedWayPoint(int arg0) {
    }

    @Override
    public void onEndEmulatorNavi() {
        // Same pattern: the end of emulated navigation reaches only a listener that is set.
        if (mSearchListener != null)
            mSearchListener.OnAMapNaviEndEmulatorNavi();
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public void onGetNavigationText(String arg0) {
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation arg0) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {
    }

    @Override
    public void onPlayRing(int arg0) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onStartNavi(int arg0) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void showCross(AMapNaviCross arg0) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {
    }

}
