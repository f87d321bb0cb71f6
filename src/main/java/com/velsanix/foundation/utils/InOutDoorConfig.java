/*
 * Holds one venue's map configuration in a shared singleton and tests whether a coordinate lies on
 * a floor. ParseFromJson reads the scalar fields first. It then reads locatingMap, which creates
 * one DXFloorObject per floor and files it under both its index and its ID, and then geofence,
 * which attaches polygons to those objects by ID. Every point parsed widens mStationBoundary. A
 * floor test runs from DXFloorObject to each DXPolygon to its DXPolygonRings, where a polygon's
 * first ring is the outline and later rings are holes.
 */
package com.velsanix.foundation.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图配置类：室内外地图切换配置的全局类型数据<br>
 */
public class InOutDoorConfig {

	public static class DXPoint {   // 室内地图坐标点
		public double x;    // 经度或者X坐标
		public double y;    // 纬度或者Y坐标

		public DXPoint() {
			x = 0;
			y = 0;
		}

		public DXPoint(double dx, double dy) {
			x = dx;
			y = dy;
		}
	}
	
    public static class DXPolygonRing {  // 室内地图多边形闭合区域
        public List<DXPoint> points = new ArrayList<DXPoint>();  // 闭合区域的点集合

        /**
         * Even-odd crossing test with a ray from the point toward increasing x: each edge the ray
         * crosses flips bInside, and an empty ring returns false.
         */
        public boolean PointInPolygon(DXPoint dxPoint) {
            // 点是否在多边形内
            List<DXPoint> pointList = points;
            boolean bInside = false;

            for (int i = 0; i < pointList.size(); i++) {
                // For the last i the modulo wraps o_p2 to the first point, so the ring closes
                // without repeating a vertex.
                DXPoint o_p1 = pointList.get((i + pointList.size()) % pointList.size());
                DXPoint o_p2 = pointList.get((i + 1 + pointList.size()) % pointList.size());
                // Edges are half-open in y, with the lower end included and the upper end
                // excluded, so a shared vertex is counted once and horizontal edges never count.
                if (dxPoint.y < o_p2.y) {
                    if (dxPoint.y >= o_p1.y)
                    {
                        // Upward edge: the test is true when the point lies left of the edge, that
                        // is, when the edge is on the ray's side. Square (0,0),(1,0),(1,1),(0,1)
                        // with point (0.5,0.5): edge (1,0)-(1,1) gives 0 > -0.5 and flips the flag
                        // to true, and no other edge flips it.
                        if (((dxPoint.y - o_p1.y) * (o_p2.x - o_p1.x)) > ((dxPoint.x - o_p1.x) * (o_p2.y - o_p1.y)))
                        {
                        	bInside = !bInside;
                        }
                    }
                } else if (dxPoint.y < o_p1.y)
                {
                    // Downward edge: the comparison is reversed because the edge runs the other
                    // way.
                    if (((dxPoint.y - o_p1.y) * (o_p2.x - o_p1.x)) < ((dxPoint.x - o_p1.x) * (o_p2.y - o_p1.y)))
                    {
                        if (bInside)
                        {
                        	bInside = false;
                        }
                        else
                        {
                        	bInside = true;
                        }
                    }
                }
            }
            return bInside;
        }
    }

    public static class DXPolygon  // 多个闭合区域的多边形
    {
        public List<DXPolygonRing> rings = new ArrayList<DXPolygonRing>();  // 有n个闭合的多边形区域

        public boolean PointInFloorPolygon(DXPoint mapPoint)
        {
            // 点是否在闭合的多变形区域内
            if(rings.size() == 0)
                return false;
            // 第一个ring是外边形，后面都是洞
            DXPolygonRing mainRing = rings.get(0);
            // holes stays null when there is only an outline, which skips the hole loop below.
            List<DXPolygonRing> holes = null;
            for (int i = 1; i < rings.size(); ++i)
            {
                if(holes == null)
                    holes = new ArrayList<DXPolygonRing>();
                holes.add(rings.get(i));
            }
            if (!mainRing.PointInPolygon(mapPoint))
            {
            	return false;   // 如果在外边形外部的点
            }

            if (holes == null)
            {
            	return true;   // 如果没有洞，返回true，点在外边形内部
            }

            for (int i = 0; i < holes.size(); ++i)
            {
                if (holes.get(i).PointInPolygon(mapPoint))
                {
                	return false;   // 如果在洞内部
                }
            }

            return true;
        }
    }

    public static class DXFloorObject
    {
        public String floorIndex;   // "0","1"
        public String floorID;      // "010000xxx"  等
        public List<DXPolygon> polygons = new ArrayList<DXPolygon>();  //  室内地图室内多边形地理位置集合

        /**
         * True at the first polygon holding the point; a floor with no polygons always returns
         * false.
         */
        public boolean PositionInFloorArea(DXPoint nativePoint)
        {
            // 坐标在楼层区域内
            for (int i = 0; i < this.polygons.size(); i++)
            {
                if (this.polygons.get(i).PointInFloorPolygon(nativePoint))
                {
                	return true;
                }
            }
            return false;
        }
    }
    
    public static class DXBoundBox
    {		// 矩形区域
        public DXPoint minBoundary;
        public DXPoint maxBoundary;

        /**
         * The box starts inverted so the first include sets both corners to that point: including
         * (10, 20) then (12, 25) gives min (10, 20) and max (12, 25).
         */
        public void makeInvalid() {
            minBoundary = new DXPoint(180, 90);
            maxBoundary = new DXPoint(-180, -90);
        }
        
        /**
         * Strict comparison, so an unused box, a single point, or points sharing an x or a y all
         * give false.
         */
        public boolean isValid() {
            return maxBoundary.x > minBoundary.x && maxBoundary.y > minBoundary.y;
        }

        public void include(DXPoint pos) {
            minBoundary.x = Math.min(minBoundary.x, pos.x);
            minBoundary.y = Math.min(minBoundary.y, pos.y);
            maxBoundary.x = Math.max(maxBoundary.x, pos.x);
            maxBoundary.y = Math.max(maxBoundary.y, pos.y);
        }
        
        public DXBoundBox()
        {
        	makeInvalid();
        }
    }
	
	
	public String mName = "";
	public String mBdid = "";
	public String mCityName = "";
	
	public DXPoint mCenterPoint = new DXPoint();  // 地图中心点
	public DXPoint mStartPosition = new DXPoint();  // 默认起始点位置
	public String mStartFloorId = "";  // 默认起始点位置的楼层
	public int[] mTripModes = {4, 5, 0, 1, 2};  // 出行方式
	public String[] mTripModesNameList = {"驾车", "公交", "步行", "室内", "打车", "地铁"};
	public int mDefaultTripMode = 4;  // 默认路径规划类型（索引用）
	
	public String mRouteService = "";
	public double mRange;
	
    public HashMap<String, DXFloorObject> mFloorObjectMap = new HashMap<String, DXFloorObject>();  // 按楼层ID索引的楼层对象
    public HashMap<String, DXFloorObject> mLocatingMap = new HashMap<String, DXFloorObject>();   // 按虚拟楼层index索引的楼层对象，和实际值是分开的
    /**
     * reset sets this to false; ParseFromJson then enables it only when outdoorEnable reads as
     * "1".
     */
    public boolean mEnableOutdoor = true;  	//是否开启室外定位
    /**
     * Only reset replaces it; parsing without reset keeps growing the same box.
     */
    public DXBoundBox mStationBoundary = new DXBoundBox();

    public int mMapStrategy = 0;
	public String mAppConfig = "http://203.0.113.10/configServer/appConfig?token=";
	
    public static InOutDoorConfig _instance = null;

    // 单例在这里
    public static InOutDoorConfig getInstance()
    {
        if (_instance==null) {
            _instance = new InOutDoorConfig();
        }
        return _instance;
    }
    // 重新初始化
    public void reset() {
        // Maps and the boundary get new objects instead of being cleared, so holders of the old
        // ones keep the old data; mRouteService, mRange, mAppConfig and mTripModesNameList are
        // left unchanged.
        mName = "";
        mBdid = "";
        mCityName = "";
        mCenterPoint = new DXPoint();
        mStartPosition = new DXPoint();
        mStartFloorId = "";
        mFloorObjectMap = new HashMap<String, DXFloorObject>();
        mLocatingMap = new HashMap<String, DXFloorObject>();
        mEnableOutdoor = false;
        mMapStrategy = 0;
        mStationBoundary = new DXBoundBox();
        mDefaultTripMode = 4;
        mTripModes = new int[]{4, 5, 0, 1, 2};
    }
    
    /**
     * Every parsed point also widens mStationBoundary, including the center and the start
     * position, not only geofence vertices. Missing coordinates read as 0; a missing array gives
     * (0, 0) and leaves mStationBoundary as it is.
     */
    public DXPoint parseDXPoint(JSONArray array) {
        DXPoint point = new DXPoint();
        if (array == null)
            return point;
        point.x = array.optDouble(0, 0);
        point.y = array.optDouble(1, 0);
        mStationBoundary.include(point);
        return point;
    }

    // 生成虚拟楼层用的
    public boolean parseLocatingMap(JSONObject locatingMap) {
        if (locatingMap==null) {
            return false;
        }
        // Keys are floor indexes and values are floor IDs: {"0": "F1"} yields one object with
        // floorIndex "0" and floorID "F1", stored under "F1" and under "0".
        Iterator<?> ite = locatingMap.keys();
        while (ite.hasNext()) {
            String floorIndex = (String)ite.next();
            String floordID = locatingMap.optString(floorIndex);

            DXFloorObject obj = new DXFloorObject();
            obj.floorIndex = floorIndex;
            obj.floorID = floordID;
            // Both maps share the object, so polygons added through mFloorObjectMap show in
            // mLocatingMap too. Entries are added to existing ones, and a repeated ID replaces the
            // earlier object only in mFloorObjectMap.
            mFloorObjectMap.put(floordID, obj);
            mLocatingMap.put(floorIndex, obj);
        }
        return true;
    }

    //把楼层的外边框转换为geometry
    public boolean parseGeofence(JSONObject gfObj)
    {
        if (gfObj == null) {
        	return false;
        }
        // Shape: floor ID to an array of features, each with geometry.coordinates holding rings of
        // [x, y] pairs; entries of the wrong type are skipped.
        Iterator<?> ite = gfObj.keys();
        while (ite.hasNext()) {
            String floorID = (String)ite.next();
            JSONArray floorObj = gfObj.optJSONArray(floorID);
            if (floorObj==null) {
            	continue;
            }
 
            // Found by ID, so parseLocatingMap must run first, or no polygon is kept.
            DXFloorObject fobj = mFloorObjectMap.get(floorID);
            for (int i = 0; i < floorObj.length(); ++i)
            {
                JSONObject obj = floorObj.optJSONObject(i);
                if (obj == null)
                    continue;
                JSONObject geometry = obj.optJSONObject("geometry");
                if (geometry == null)
                    continue;
                JSONArray mapPolygon = geometry.optJSONArray("coordinates");
                if (mapPolygon == null)
                    continue;
                DXPolygon polygon = new DXPolygon();  // 一个多边形对象
                for (int j = 0; j < mapPolygon.length(); j++)
                {
                    JSONArray mapRing = mapPolygon.optJSONArray(j);
                    if (mapRing == null)
                        continue;
                    DXPolygonRing ring = new DXPolygonRing();
                    for (int k = 0; k < mapRing.length(); ++k)
                    {
                        // 经度纬度
                        JSONArray mapPoint = mapRing.optJSONArray(k);
                        if (mapPoint==null)
                            continue;
                        // Widens mStationBoundary even when fobj is null and this polygon is
                        // dropped.
                        DXPoint point = parseDXPoint(mapPoint);
                        ring.points.add(point);
                    }
                    // Added even when empty; an empty outline makes the polygon reject every
                    // point.
                    polygon.rings.add(ring);
                }
                // A floor missing from locatingMap keeps no polygons.
                if (fobj != null)
                    fobj.polygons.add(polygon);
            }
        }

        return true;
    }
    //通过文件解析
    public boolean ParseFromFile(String filePath) throws JSONException, IOException
    {
        // Needed because ParseFromJson only adds to the maps and the boundary.
        reset();
        String content = DownloadUtils.getStreamContent(filePath);
        if (content.length() > 0)
        {
            return ParseFromJson(content);
        }
        return false;
    }
    
    public boolean parseTripModes(JSONArray array)
    {
    	if (array == null)
    		return false;
    	// Length follows the array, and non-numeric entries become 0 through optInt. A missing
    	// array keeps the current list.
    	mTripModes = new int[array.length()];
    	for (int i = 0; i < array.length(); ++i)
    	{
    		mTripModes[i] = array.optInt(i);
    	}
    	return true;
    }
    
    /**
     * Throws JSONException unless the text is a JSON object; otherwise returns true even with keys
     * missing. It does not reset, so direct calls merge into earlier floors and the earlier
     * boundary.
     */
    public boolean ParseFromJson(String json) throws JSONException {
        JSONObject root = new JSONObject(json);

        mName = root.optString("name");
        mBdid = root.optString("bdid");
        mCityName = root.optString("cityName");

        mCenterPoint = parseDXPoint(root.optJSONArray("center"));

        // optString renders a number 1 as "1", so 1 and "1" both enable it; a missing key disables
        // it.
        mEnableOutdoor = root.optString("outdoorEnable", "0").equals("1");

        mStartPosition = parseDXPoint(root.optJSONArray("startPosition"));
        mStartFloorId = root.optString("startFloor");

        mMapStrategy = root.optInt("mapStrategy", 0);
        mDefaultTripMode = root.optInt("defaultTripMode", 4);
        mRouteService = root.optString("routeService", "http://203.0.113.10/RouteService/route?");
        mRange = root.optDouble("range", 2000);
        
        parseTripModes(root.optJSONArray("tripModes"));
        parseLocatingMap(root.optJSONObject("locatingMap"));
        parseGeofence(root.optJSONObject("geofence"));
        return true;
    }
    
}
