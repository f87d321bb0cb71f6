package com.evvavio.views;

/**
 * 打车模拟导航：页面与驾车模拟导航相同
 */
public class AMapTaxiSimulateFragment extends AMapDriveSimulateFragment {
}
