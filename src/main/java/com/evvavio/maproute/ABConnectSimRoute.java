/*
 * Simulated version of the AB route. It replaces Start entirely rather than calling the parent, so
 * changes to ABConnectRoute.Start are not picked up here. The outdoor branch opens
 * "ABRouteSimulate" instead of "ABRouteNavi". The indoor branch builds the same bundle as the
 * parent plus a "delayClose" entry before opening "2DMap". The trip mode comes from the inherited
 * constructor.
 */
package com.evvavio.maproute;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.DXIndoorMapParams;

//AB 连线 模拟导航
public class ABConnectSimRoute extends ABConnectRoute {

    @Override
    public void Start() {
        //Verify Check
        if(routeData==null){
            // As in the parent, only routeData is checked; both of its points and their positions
            // must be non-null.
            return;
        }

        //Convert
        String mapTypeValue = routeData.mView;

        // A null or "outdoor" view takes the outdoor path, with double coordinates and a
        // serialized polyline.
        if(mapTypeValue==null || "outdoor".equals(mapTypeValue)){

            //Bundle
            Bundle param = new Bundle();

            //StartPoint
            LatLonPoint startLatLon = routeData.mStartPoint.mPosition;

            //EndPoint
            LatLonPoint endLatLon = routeData.mEndPoint.mPosition;

            //Convert
            param.putDouble("startLon",startLatLon.getLongitude());
            param.putDouble("startLat",startLatLon.getLatitude());
            param.putDouble("targetLon",endLatLon.getLongitude());
            param.putDouble("targetLat",endLatLon.getLatitude());

            param.putString("targetName",routeData.mEndPoint.mName);
            param.putString("startName",routeData.mStartPoint.mName);

            //Btn Text
            param.putString("buttonText",routeData.mButtonText);
            param.putString("routeState",String.valueOf(routeData.routeState));

            //Line
            param.putSerializable("lines",routeData.mPolyline);

            //Activity Map
            mapController.activityMap("ABRouteSimulate", param);

            // Returning here keeps the indoor page from also opening.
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

        // From here on the indoor bundle stores coordinates as strings, matching the parent's
        // indoor branch.
        param.putString("startLon",String.valueOf(startLatLon.getLongitude()));
        param.putString("startLat",String.valueOf(startLatLon.getLatitude()));

        param.putString("targetLon",String.valueOf(endLatLon.getLongitude()));
        param.putString("targetLat",String.valueOf(endLatLon.getLatitude()));

        param.putString("targetFloorId",targetFloorId);
        param.putString("targetName",endPointName);
        param.putString("startName",startPointName);

        param.putString("lines",routeData.getLineStr());

        //Btn Text
        param.putString("buttonText",routeData.mButtonText);

        // Only this simulated indoor bundle carries delayClose, passed as the string "10000"; the
        // parent's indoor bundle has no such entry.
        param.putString("delayClose","10000");
        param.putString("routeState",String.valueOf(routeData.routeState));

        //Activity Map
        mapController.activityMap("2DMap", param);
    }
}
