package com.obrilio.beaconsdk;

/**
 * A beacon's place: x longitude, y latitude, z height.
 */
public class Point3D {
	private final double x;
	private final double y;
	private final double z;

	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
