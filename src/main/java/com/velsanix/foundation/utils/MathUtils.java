package com.velsanix.foundation.utils;

public class MathUtils {
	public static double earthRadius = 6378137.0;
	public static double Degree2Radians = 0.01745329251994329576923690768489;
	/**
	 * Spherical law of cosines. x is longitude and y is latitude, all in radians. The result is
	 * the central angle. The cosine is capped at 1, which rounding can pass for equal points.
	 */
	public static double getGeodeticCircleRadians(double sx, double sy, double ex, double ey) {
		return java.lang.Math.abs(java.lang.Math.acos(java.lang.Math.min(1, java.lang.Math.cos(sy) * java.lang.Math.cos(ey) * java.lang.Math.cos(sx - ex) + java.lang.Math.sin(sy) * java.lang.Math.sin(ey))));
	}

	/**
	 * Takes degrees and returns meters on a sphere of earthRadius. Example: 1° of latitude ≈
	 * 111319 m.
	 */
	public static double getGeodeticCircleDegree(double sx, double sy, double ex, double ey) {
		return getGeodeticCircleRadians(sx * Degree2Radians, sy * Degree2Radians, ex * Degree2Radians, ey * Degree2Radians) * earthRadius;
	}
}
