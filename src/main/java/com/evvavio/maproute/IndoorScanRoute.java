/*
 * Opens the indoor route-planning page on "2DMap" from a base bundle built for "RoutePage". If the
 * end point has no target id, both endpoints are sent as coordinates with their floor ids. If it
 * has one, the id is sent along with only the start point's coordinates and floor. Missing
 * routeData is a no-op.
 */
package com.evvavio.maproute;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.DXIndoorMapParams;

/**
 * 室内地图 --> 规划路线
 */

public class IndoorScanRoute extends MapRoute {

    @Override
    public void Start() {

        //Verify Check
        if(routeData==null){
            return;
        }

        //Bundle
        Bundle param = DXIndoorMapParams.getInstance().createBaseBundle("RoutePage");

        //没有目标ID时按坐标规划路线
        boolean isPOISearch = (routeData.mEndPoint.mTargetId==null || routeData.mEndPoint.mTargetId.length()==0);
        // A null or empty target id means coordinate mode; "" and null both plan by coordinates.
        if(isPOISearch){

            //StartPoint
            LatLonPoint startLatLon = routeData.mStartPoint.mPosition;

            //EndPoint
            LatLonPoint endLatLon = routeData.mEndPoint.mPosition;

            param.putString("startLon",String.valueOf(startLatLon.getLongitude()));
            param.putString("startLat",String.valueOf(startLatLon.getLatitude()));
            param.putString("startFloorId",routeData.mStartPoint.mFloorId);

            param.putString("targetLon",String.valueOf(endLatLon.getLongitude()));
            param.putString("targetLat",String.valueOf(endLatLon.getLatitude()));
            param.putString("targetFloorId",routeData.mEndPoint.mFloorId);

            // Coordinate mode always labels the destination with the same fixed name, whatever the
            // end point's own name is.
            param.putString("targetName","目的地");

        }else {

            //StartPoint
            LatLonPoint startLatLon = routeData.mStartPoint.mPosition;

            // With a target id, the end point's position and floor are not sent; the id alone
            // picks the destination.
            param.putString("targetID", routeData.mEndPoint.mTargetId);

            param.putString("startLon",String.valueOf(startLatLon.getLongitude()));
            param.putString("startLat",String.valueOf(startLatLon.getLatitude()));
            param.putString("startFloorId",routeData.mStartPoint.mFloorId);
        }

        //Activity Map
        mapController.activityMap("2DMap", param);
    }
}
