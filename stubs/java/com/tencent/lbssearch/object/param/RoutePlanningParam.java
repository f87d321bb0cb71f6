/*
 * Stand-in for the old Tencent lbssearch WebService SDK's RoutePlanningParam: the start and end of a route.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public abstract class RoutePlanningParam {
    public Location from;
    public Location to;

    public RoutePlanningParam from(Location from) {
        this.from = from;
        return this;
    }

    public RoutePlanningParam to(Location to) {
        this.to = to;
        return this;
    }

    public enum DrivingPolicy { LEAST_DISTANCE }

    public enum TransitPolicy { LEAST_TIME }
}
