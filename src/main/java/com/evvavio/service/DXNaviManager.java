/*
 * Singleton that starts and stops navigation through the inherited mAMapNavi. It forwards arrival
 * and end-of-emulation events to the one page listener given to startNavi.
 */
package com.evvavio.service;

/**
 * 导航管理：在DXDriveNaviService（联合搜索、AMapNavi算路）之上开始和停止导航，并把到达目的地、模拟导航结束通知给导航页面。
 */
public class DXNaviManager extends DXDriveNaviService {

    public interface OnDXMapNaviListener {
        void onDXNaviEndEmulatorNavi();

        void onDXNaviArriveDestination();
    }

    private static DXNaviManager instance = null;
    private OnDXMapNaviListener mNaviListener = null;

    public static DXNaviManager getInstance() {
        if (instance == null) {
            instance = new DXNaviManager();
        }
        return instance;
    }

    /**
     * 沿最近一次算出的路线导航
     * @param naviType 1 GPS导航，2 模拟导航
     */
    public void startNavi(int naviType, OnDXMapNaviListener listener) {
        mNaviListener = listener;
        mAMapNavi.startNavi(naviType);
    }

    public void stopNavi() {
        // The listener is cleared first, so arrival or emulation-end events that come after
        // stopping are not forwarded to the page.
        mNaviListener = null;
        mAMapNavi.stopNavi();
    }

    @Override
    public void onArriveDestination() {
        super.onArriveDestination();
        // Read once so that the null check and the call see the same listener; the base-class
        // handling in super runs before it.
        OnDXMapNaviListener listener = mNaviListener;
        if (listener != null)
            listener.onDXNaviArriveDestination();
    }

    @Override
    public void onEndEmulatorNavi() {
        super.onEndEmulatorNavi();
        OnDXMapNaviListener listener = mNaviListener;
        if (listener != null)
            listener.onDXNaviEndEmulatorNavi();
    }
}
