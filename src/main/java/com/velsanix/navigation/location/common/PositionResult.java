package com.velsanix.navigation.location.common;

/**
 * One indoor fix: mX is longitude, mY latitude, mZ the locating floor index (InOutDoorConfig.mLocatingMap key).
 */
public class PositionResult {
	public double mX;
	public double mY;
	public int mZ;
	public float mHeading;
	public int mAccuracy;

	public boolean mIsIndoor;
	public double mRealX;
	public double mRealY;
	public double mTargetX;
	public double mTargetY;

	public int mSource;                    // 1 beacon
	public long mLastBleUpateTimeStamp;    // epoch ms of the last beacon reading
	public int mLocationState;             // 1 when the beacons gave a fix
	public int mTriggerState;              // 4 entered, 5 left mGeofenceName
	public String mGeofenceName;

	public PositionResult(double lon, double lat, int z, float heading, int accuracy) {
		mX = lon;
		mY = lat;
		mZ = z;
		mHeading = heading;
		mAccuracy = accuracy;
	}
}
