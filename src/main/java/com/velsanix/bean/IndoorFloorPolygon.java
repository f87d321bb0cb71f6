package com.velsanix.bean;

import java.util.List;

/**
 * A floor outline with holes, as InOutDoorConfig.DXPolygon, over SimplePolygon rings.
 */
public class IndoorFloorPolygon {
	private SimplePolygon mOuter;
	private List<SimplePolygon> mHoles;

	public void Initialize(SimplePolygon outer, List<SimplePolygon> holes) {
		mOuter = outer;
		mHoles = holes;
	}

	// inside the outer ring and in no hole
	public boolean PointInFloorPolygon(Vector2dCoords point) {
		if (!mOuter.PointInPolygon(point))
			return false;
		if (mHoles != null) {
			for (SimplePolygon hole : mHoles) {
				if (hole.PointInPolygon(point))
					return false;
			}
		}
		return true;
	}
}
