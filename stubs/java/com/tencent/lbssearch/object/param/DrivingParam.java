/*
 * Stand-in for the old Tencent lbssearch WebService SDK's DrivingParam: asks for a driving route.
 */
package com.tencent.lbssearch.object.param;

public class DrivingParam extends RoutePlanningParam {
    public DrivingPolicy policy;

    public DrivingParam policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }
}
