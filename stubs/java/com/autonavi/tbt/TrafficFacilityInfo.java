/* Stand-in for AMap navigation SDK's com.autonavi.tbt.TrafficFacilityInfo (old API): only a type of an AMapNaviListener callback. */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
