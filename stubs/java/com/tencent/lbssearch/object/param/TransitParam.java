/*
 * Stand-in for the old Tencent lbssearch WebService SDK's TransitParam: asks for a transit route.
 */
package com.tencent.lbssearch.object.param;

public class TransitParam extends RoutePlanningParam {
    public TransitPolicy policy;

    public TransitParam policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }
}
