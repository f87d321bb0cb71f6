/*
 * Plain data holders for a combined indoor and outdoor route, filled by DXNaviPathFactory and read
 * by MapRoute and the overlays. Steps, points and bus plans are Serializable so a step can travel
 * in a Bundle, as MapRoute does with "routeStep".
 */
package com.evvavio.overlay;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 室内外联合路线的数据结构：一次搜索的结果(DXRouteResult)有若干路线(DXRoutePath)，每条路线由若干路段(DXRouteStep)组成。
 */
public class DXNaviPath {

    /**
     * 路段的起点或终点
     */
    public static class DXRoutePoint implements Serializable {
        /**
         * LatLonPoint takes latitude first; the factory fills it from the point's lat and lon
         * keys.
         */
        public LatLonPoint mPosition;
        public String mName = "";
        public String mFloorId = "";
        public String mTargetId = "";

        public LatLonPoint getPosition() {
            return mPosition;
        }
    }

    /**
     * 路段。mRouteType是TripModeType的序号；mView为"outdoor"(或null)时是室外路段，否则是室内路段。
     * routeState: 0x01 第一段，0x02 最后一段。
     */
    public static class DXRouteStep implements Cloneable, Serializable {
        public int mRouteType;
        public String mView;
        public DXRoutePoint mStartPoint = new DXRoutePoint();
        public DXRoutePoint mEndPoint = new DXRoutePoint();
        public String mButtonText = "";
        public ArrayList<DXLatLonPoint> mPolyline = new ArrayList<DXLatLonPoint>();
        /**
         * Both bits are set on a one-step route, giving 0x03.
         */
        public int routeState;

        /** 路段的线，"经度,纬度;经度,纬度..." */
        public String getLineStr() {
            // Example: points (lon 116.3, lat 39.9) and (lon 116.4, lat 40.0) give
            // "116.3,39.9;116.4,40.0"; an empty polyline gives an empty string.
            StringBuilder line = new StringBuilder();
            for (DXLatLonPoint point : mPolyline) {
                if (line.length() > 0)
                    line.append(';');
                line.append(point.getLongitude()).append(',').append(point.getLatitude());
            }
            return line.toString();
        }

        @Override
        public DXRouteStep clone() {
            try {
                // The copy is shallow: the clone shares its points, polyline list and other
                // objects with the original.
                return (DXRouteStep) super.clone();
            } catch (CloneNotSupportedException e) {
                // Not reached in practice, since the class implements Cloneable.
                throw new IllegalStateException(e);
            }
        }
    }

    /** 驾车路段，naviPath和id由AMapNavi的算路结果填入 */
    public static class DXRouteDriveStep extends DXRouteStep {
        /**
         * DXNaviPathFactory leaves naviPath and id at null and 0.
         */
        public AMapNaviPath naviPath;
        public int id;
    }

    /** 步行路段 */
    public static class DXRouteWalkStep extends DXRouteStep {
        public AMapNaviPath naviPath;
        public int id;
    }

    /** 打车路段 */
    public static class DXRouteTaxiStep extends DXRouteStep {
        public AMapNaviPath naviPath;
        public int id;
    }

    /** 公交、地铁路段 */
    public static class DXRouteBusStep extends DXRouteStep {
        public DXBusPath mBusPath;
    }

    /**
     * 公交方案：依次的换乘段。距离单位米，时间单位秒。
     */
    public static class DXBusPath implements Serializable {
        public int mDistance;
        public int mDuration;
        public int mWalkDistance;
        /**
         * BusRouteOverlay draws and replays the segments in list order.
         */
        public List<DXBusSegment> mSegments = new ArrayList<DXBusSegment>();
    }

    /**
     * 换乘段：mLineName为空时是步行段，否则乘坐该线路从mDeparture到mArrival，经过mStationNum站。
     */
    public static class DXBusSegment implements Serializable {
        public String mLineName;
        public String mDeparture = "";
        public String mArrival = "";
        public int mStationNum;
        public int mDistance;
        public ArrayList<DXLatLonPoint> mPolyline = new ArrayList<DXLatLonPoint>();
    }

    /**
     * 一条路线
     */
    public static class DXRoutePath {
        public List<DXRouteStep> mSteps = new ArrayList<DXRouteStep>();
        /**
         * DXNaviPathFactory fills mSteps, mDistance and mDuration but not this field.
         */
        public DXRouteStep mOutdoorStep;
        public int mDistance;
        public int mDuration;

        public List<DXRouteStep> getSteps() {
            return mSteps;
        }
    }

    /**
     * 一次路线搜索的结果
     */
    public static class DXRouteResult {
        public List<DXRoutePath> mPaths = new ArrayList<DXRoutePath>();

        public List<DXRoutePath> getPaths() {
            return mPaths;
        }
    }
}
