/*
 * Callbacks from the result list, each carrying the tapped row index.
 */
package com.evvavio.views.component;

/**
 * 地图选点列表的操作：确定以某一行为起点，或在地图上查看某一行
 */
public interface SelectStartPositionListener {
    void OnStartPositionSelected(int position);

    void OnPoiItemSelected(int position);
}
