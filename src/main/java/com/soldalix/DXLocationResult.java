/*
 * Carries one position fix from either provider: coordinates, floor Z, source code, trigger and
 * subsystem state, accuracy, heading and geofence name. All fields are public and mutable; the
 * integrating manager keeps the instance it forwards and rewrites its type, where 1 means indoors
 * and any other value does not.
 */
package com.soldalix;

import com.velsanix.foundation.utils.DownloadUtils;
import com.velsanix.navigation.location.common.PositionResult;

public class DXLocationResult {
	public double longitude;
	public double latitude;
	public int Z = 0;
	
	public double mTargetX = 0;
	public double mTargetY = 0;
	public double mRealX = 0;
	public double mRealY = 0;
	public int source;
	public int type=0;
	
	public int TriggerState;
	public double Accuracy;//结果精度---半径
	public int LocationState;//定位子系统状态信息。
	public double mLastBleUpateTimeStamp;//最新的刷新蓝牙信号的时间戳记
	public float mHeading;
	public String LastGeofenceName;

	public DXLocationResult(){
		
	}
	
	/**
	 * Maps mX to longitude and mY to latitude. Accuracy and type are not set, so they stay 0
	 * (outdoor).
	 */
	public DXLocationResult(PositionResult _result){
		this.latitude = _result.mY;
		this.longitude = _result.mX;
		this.Z = _result.mZ;
		this.mRealX = _result.mRealX;
		this.mRealY = _result.mRealY;
		this.mTargetX = _result.mTargetX;
		this.mTargetY = _result.mTargetY;
		
		// source, LocationState, TriggerState, the BLE timestamp and the geofence name drive the
		// manager's strategy-0 checks and region events.
		this.source = _result.mSource;
		this.mLastBleUpateTimeStamp = _result.mLastBleUpateTimeStamp;
		this.mHeading = _result.mHeading;
		this.LocationState = _result.mLocationState;
		this.TriggerState = _result.mTriggerState;
		this.LastGeofenceName = _result.mGeofenceName;
	}
	
	
	public boolean isIndoor() {
		return type == 1;
	}

	public void setIndoor(boolean isIndoor) {
		if (isIndoor)
			this.type = 1;
		else
			this.type = 0;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}


	public int getTriggerState() {
		return TriggerState;
	}

	public void setTriggerState(int TriggerState) {
		this.TriggerState = TriggerState;
	}
	public String getLastGeofenceName() {
		return LastGeofenceName;
	}

	public void setLastGeofenceName(String LastGeofenceName) {
		this.LastGeofenceName = LastGeofenceName;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so equals(Object) and collections ignore it;
	 * two fixes match when their formatted longitude, latitude and Z text agree.
	 */
	public boolean equals(DXLocationResult result)
	{
		String currentLat,currentLong;
		
		currentLong = String.format("%5f", longitude);
    	currentLat = String.format("%5f", latitude);
		String currentZ = String.format("%d", Z);

		String newLong,newLat;
		newLong = String.format("%5f", result.longitude);
    	newLat = String.format("%5f", result.latitude);
    	String newZ = String.format("%d", result.Z);
    	
    	return (currentLong.equals(newLong) && currentZ.equals(newZ) && currentLat.equals(newLat));
	}

	/**
	 * Produces "MM-dd HH:mm:ss[lon,lat,Z,type,source]" with the current time, six-decimal
	 * coordinates and a trailing newline.
	 */
	public String toString() {
		return DownloadUtils.getStringDate("MM-dd HH:mm:ss")+"["
				+ String.format("%f", longitude) + "," + String.format("%f",latitude) + "," + Z + "," + type + "," + source
				+ "]" + "\n";
	}

	
}
