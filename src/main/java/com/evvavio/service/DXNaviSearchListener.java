/*
 * Implemented by a page that starts a route search: a failure message, the found routes, and
 * navigation end events.
 */
package com.evvavio.service;

import com.evvavio.overlay.DXNaviPath;

/**
 * 路线搜索结果和AMap导航结束的通知
 */
public interface DXNaviSearchListener {
    void OnRouteSearchFailed(String message);

    void OnRouteSearchSuccessful(DXNaviPath.DXRouteResult result);

    void OnAMapNaviArriveDestination();

    void OnAMapNaviEndEmulatorNavi();
}
