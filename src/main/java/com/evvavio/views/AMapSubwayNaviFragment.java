package com.evvavio.views;

/**
 * 地铁导航：地铁路段与公交路段的数据相同(DXRouteBusStep)，页面与公交导航相同
 */
public class AMapSubwayNaviFragment extends AMapBusNaviFragment {
}
