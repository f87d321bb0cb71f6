/* Stand-in for AMap navigation SDK's AMapServiceAreaInfo (old API): only a type of an AMapNaviListener callback; the stand-in engine never sends one. */
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
