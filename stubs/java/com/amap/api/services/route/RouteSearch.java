/* Stand-in for AMap search SDK's RouteSearch: only created (DXBusNaviService.initialize); routes come from the SDK's route service. */
package com.amap.api.services.route;

import android.content.Context;

public class RouteSearch {
    public RouteSearch(Context context) {
    }
}
