/*
 * Static helpers that turn AMap search points into map or navigation coordinates, and format a bus
 * plan's summary and line names as text.
 */
package com.evvavio.utlis;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.overlay.DXNaviPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标类型转换和公交方案的文字描述
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Keeps the input order; an empty list gives an empty result.
     */
    public static ArrayList<LatLng> convertArrList(List<DXLatLonPoint> points) {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        for (DXLatLonPoint point : points) {
            latLngs.add(convertToLatLng(point));
        }
        return latLngs;
    }

    public static NaviLatLng Convert2NaviLatLng(LatLonPoint point) {
        return new NaviLatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 时间、距离和步行距离，如"25分钟 | 8.2公里 | 步行600米"
     */
    public static String getBusPathDes(DXNaviPath.DXBusPath busPath) {
        // The walk distance uses the same formatting as the total distance.
        return DXUIViewUtils.getDurationText(busPath.mDuration) + " | "
                + DXUIViewUtils.distanceStrFromInteger(busPath.mDistance) + " | 步行"
                + DXUIViewUtils.distanceStrFromInteger(busPath.mWalkDistance);
    }

    /**
     * 乘坐的线路，如"K101路 > 地铁1号线"
     */
    public static String getBusPathTitle(DXNaviPath.DXBusPath busPath) {
        StringBuilder title = new StringBuilder();
        for (DXNaviPath.DXBusSegment segment : busPath.mSegments) {
            // A segment without a line name adds nothing, so no separator is doubled. For example,
            // names null, "K101路", "地铁1号线" give "K101路 > 地铁1号线", and all null names give an empty
            // string.
            if (segment.mLineName == null)
                continue;
            if (title.length() > 0)
                title.append(" > ");
            title.append(segment.mLineName);
        }
        return title.toString();
    }
}
