/*
 * Holds a polygon as a list of vertices and tests points against it with even-odd ray casting.
 */
package com.velsanix.bean;

import java.util.List;

public class SimplePolygon {
	private List< Vector2dCoords > m_Vector2dList;

	public void Initialize(List< Vector2dCoords > list)
	{
		m_Vector2dList = list;
	}

	// 射线法判断点是否在多边形内
	boolean PointInPolygon(Vector2dCoords point) {
		List< Vector2dCoords > p = m_Vector2dList;
		int j = p.size();
		boolean oddNodes = false;

		for (int i = 0; i < j; ++i) {
			Vector2dCoords pointj, pointi;
			// Each edge runs from vertex i to vertex i+1, wrapping back to 0. An empty list skips
			// the loop and returns false.
			pointj = p.get((i + j) % j);
			pointi = p.get((i + 1 + j) % j);

			// An edge counts only if it straddles point.y, half-open, and crosses to the right of
			// the point. The k and l cross products compare x without dividing.
			if (point.y < pointi.y) {
				if (!(point.y >= pointj.y)) {
					continue;
				}

				double k = (point.y - pointj.y) * (pointi.x - pointj.x);
				double l = (point.x - pointj.x) * (pointi.y - pointj.y);
				if (k > l) {
					oddNodes = !oddNodes;
				}
			} else if (point.y < pointj.y) {
				double k = (point.y - pointj.y) * (pointi.x - pointj.x);
				double l = (point.x - pointj.x) * (pointi.y - pointj.y);
				if (k < l) {
					if (oddNodes) {
						oddNodes = false;
						continue;
					}
					oddNodes = true;
				}
			}
		}
		return oddNodes;
	}
}
