package com.evvavio.views;

/**
 * 打车导航：打车路段按驾车路线规划（DXDriveNaviService.calculateTaxiRouteAsyn），页面与驾车导航相同
 */
public class AMapTaxiNaviFragment extends AMapDriveNaviFragment {
}
