package com.evvavio.views;

/**
 * 地铁模拟导航：页面与公交模拟导航相同
 */
public class AMapSubwaySimulateFragment extends AMapBusSimulateFragment {
}
