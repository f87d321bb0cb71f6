/*
 * Asks DXJointSearchService for a joint route between the chosen start and stop, and passes either
 * the parsed route result or a failure message to the registered DXNaviSearchListener. The result
 * is forwarded as parsed, with no further route calculation.
 */
package com.evvavio.service;

import android.content.Context;

import com.amap.api.services.route.RouteSearch;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.DXNaviPathFactory;

import org.json.JSONObject;

public class DXBusNaviService implements DXJointSearchService.RouteSearchListener {

    private static DXBusNaviService instance = null;

    /**
     * The single instance is created on the first call and returned on every later one.
     */
    public static DXBusNaviService getInstance() {
        if (instance == null) {
            instance = new DXBusNaviService();
        }
        return instance;
    }

    public DXNaviSearchListener mSearchListener = null;
    public RouteSearch mRouteSearch = null;

    public void setSearchListener(DXNaviSearchListener mSearchListener) {
        this.mSearchListener = mSearchListener;
    }

    public void initialize(Context context) {
        mRouteSearch = new RouteSearch(context);
    }

    public void calculateBusRouteAsyn() {
        // Passes this, so the reply arrives in OnJointSearchSuccessed.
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
        // routeData must be a JSONObject; any other type throws ClassCastException here.
        DXNaviPath.DXRouteResult result = DXNaviPathFactory.parseRoutesFromJson(navData);
        // With no listener set, the parsed result is dropped.
        if (mSearchListener != null)
            mSearchListener.OnRouteSearchSuccessful(result);
    }
}
