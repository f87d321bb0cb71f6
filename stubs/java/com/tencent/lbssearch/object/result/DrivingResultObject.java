/*
 * Stand-in for the old Tencent lbssearch WebService SDK's DrivingResultObject: the driving routes found.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class DrivingResultObject extends BaseObject {
    public Result result = new Result();

    public static class Result {
        public List<Route> routes;
    }

    public static class Route {
        public List<Location> polyline;
    }
}
