/*
 * Opens a map page for a route between two points. If there is no routeData, nothing happens. A
 * null or "outdoor" view builds a plain bundle with double coordinates and a serialized polyline
 * for "ABRouteNavi". Any other view builds an indoor base bundle for "ShowVirtualLinePage", with
 * string coordinates, the target floor and a line string, and opens "2DMap". The constructor sets
 * the AB trip mode, which subclasses inherit.
 */
package com.evvavio.maproute;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.DXIndoorMapParams;
import com.velsanix.map.interfaces.TripModeType;

public class ABConnectRoute extends MapRoute {

    public ABConnectRoute() {
        // Subclasses that call this constructor implicitly, such as the simulated variant, also
        // get the AB trip mode.
        mTripMode = TripModeType.TripModeTypeAB;
    }

    @Override
    public void Start() {
        //Verify Check
        if(routeData==null){
            // Only routeData itself is checked; both of its points and their positions must be
            // non-null or the lookups below fail.
            return;
        }

        //Convert
        String mapTypeValue = routeData.mView;

        // A missing view counts as outdoor. Putting the literal first keeps equals from failing on
        // null.
        if(mapTypeValue==null || "outdoor".equals(mapTypeValue)){

            //Bundle
            Bundle param = new Bundle();

            //StartPoint
            LatLonPoint startLatLon = routeData.mStartPoint.mPosition;

            //EndPoint
            LatLonPoint endLatLon = routeData.mEndPoint.mPosition;

            //Convert
            param.putDouble("startLon",startLatLon.getLongitude());
            // The outdoor bundle stores coordinates as doubles, while the indoor bundle below
            // stores them as strings, so each receiving page must read the matching type.
            param.putDouble("startLat",startLatLon.getLatitude());
            param.putDouble("targetLon",endLatLon.getLongitude());
            param.putDouble("targetLat",endLatLon.getLatitude());

            param.putString("targetName",routeData.mEndPoint.mName);
            param.putString("startName",routeData.mStartPoint.mName);

            //Btn Text
            param.putString("buttonText",routeData.mButtonText);
            // routeState is sent as its string form in both branches.
            param.putString("routeState",String.valueOf(routeData.routeState));

            //Line
            param.putSerializable("lines",routeData.mPolyline);

            //Activity Map
            mapController.activityMap("ABRouteNavi", param);
            // Returning here keeps the indoor bundle from also being built and opened.
            return;
        }

        //Bundle
        Bundle param = DXIndoorMapParams.getInstance().createBaseBundle("ShowVirtualLinePage");

        //TargetFloorId
        String targetFloorId = routeData.mEndPoint.mFloorId;

        //StartPoint
        LatLonPoint startLatLon = routeData.mStartPoint.mPosition;

        //EndPoint
        LatLonPoint endLatLon = routeData.mEndPoint.mPosition;

        //EndPoint Name
        String endPointName = routeData.mEndPoint.mName;

        //StartPoint Name
        String startPointName = routeData.mStartPoint.mName;

        param.putString("startLon",String.valueOf(startLatLon.getLongitude()));
        param.putString("startLat",String.valueOf(startLatLon.getLatitude()));

        param.putString("targetLon",String.valueOf(endLatLon.getLongitude()));
        param.putString("targetLat",String.valueOf(endLatLon.getLatitude()));

        // Only the target floor is sent; this bundle has no start floor.
        param.putString("targetFloorId",targetFloorId);
        param.putString("targetName",endPointName);
        param.putString("startName",startPointName);

        // The indoor page gets the route as a string from getLineStr, not the serializable
        // polyline used outdoors.
        param.putString("lines",routeData.getLineStr());

        //Btn Text
        param.putString("buttonText",routeData.mButtonText);
        param.putString("routeState",String.valueOf(routeData.routeState));

        //Activity Map
        mapController.activityMap("2DMap", param);
    }
}
