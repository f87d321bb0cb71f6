package com.velsanix.bean;

import com.velsanix.foundation.utils.InOutDoorConfig;

/**
 * A polygon vertex: x is longitude, y latitude; the same point as InOutDoorConfig.DXPoint.
 */
public class Vector2dCoords extends InOutDoorConfig.DXPoint {
	public Vector2dCoords(double x, double y) {
		super(x, y);
	}
}
