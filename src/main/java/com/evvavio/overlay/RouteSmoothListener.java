/*
 * Receives the current segment's prompt text and the end of a simulated route.
 */
package com.evvavio.overlay;

/**
 * 路线平滑移动（模拟导航）的状态监听：当前路段的提示文字，全部路段完成。
 */
public interface RouteSmoothListener {
    void OnCurrentRouteUpdated(String text);

    void OnSmoothFinished();
}
