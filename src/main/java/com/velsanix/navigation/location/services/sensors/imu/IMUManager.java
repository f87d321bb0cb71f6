/*
 * Mirrors the platform orientation sensor's azimuth into the static fHeading. Every caller shares
 * the value, and it keeps its last reading after stop.
 */
package com.velsanix.navigation.location.services.sensors.imu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps the device heading (degrees from north) in fHeading while started.
 */
public class IMUManager {
	public static float fHeading = 0;

	private static final SensorEventListener sListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// values[0] of a TYPE_ORIENTATION event is the azimuth in degrees, from 0 to 360.
			fHeading = event.values[0];
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static void start(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// On devices without the sensor nothing is registered, so fHeading stays at its last
		// value, which is 0 at first.
		if (sensor != null)
			sm.registerListener(sListener, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * Unregisters the same static listener that start registered, so repeated start and stop calls
	 * pair up.
	 */
	public static void stop(Context context) {
		((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sListener);
	}
}
