/*
 * Holder for one reply from the joint route service, filled in by deliver.
 */
package com.evvavio.service;

/**
 * 室内外联合路线服务的应答：code为0时routeData是路线JSON(JSONObject)，否则message说明原因。
 */
public class ARoute {
    public int code;
    public String message;
    public Object routeData;
}
