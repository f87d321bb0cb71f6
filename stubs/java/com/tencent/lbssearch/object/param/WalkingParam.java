/*
 * Stand-in for the old Tencent lbssearch WebService SDK's WalkingParam: asks for a walking route.
 */
package com.tencent.lbssearch.object.param;

public class WalkingParam extends RoutePlanningParam {
}
