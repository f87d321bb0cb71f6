/*
 * Stand-in for the Tencent location SDK's TencentLocationRequest: whether a cached fix may be given, and the
 * level of detail (REQUEST_LEVEL_POI = 4 adds the nearby places).
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    boolean allowCache = true;
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
