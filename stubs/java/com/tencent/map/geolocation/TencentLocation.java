/*
 * Stand-in for the Tencent location SDK's TencentLocation: one fix of the device with the places near it.
 */
package com.tencent.map.geolocation;

import java.util.List;

public class TencentLocation {
    private final List<TencentPoi> poiList;

    TencentLocation(List<TencentPoi> poiList) {
        this.poiList = poiList;
    }

    public List<TencentPoi> getPoiList() {
        return poiList;
    }
}
