/*
 * Stand-in for the old Tencent lbssearch WebService SDK's TransitResultObject: the transit routes found, each a
 * list of steps, of which the Transit steps ride lines.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class TransitResultObject extends BaseObject {
    public Result result = new Result();

    public static class Result {
        public List<Route> routes;
    }

    public static class Route {
        public List<Segment> steps;
    }

    public static class Segment {
    }

    public static class Transit extends Segment {
        public List<Line> lines;
    }

    public static class Line {
        public List<Location> polyline;
    }
}
