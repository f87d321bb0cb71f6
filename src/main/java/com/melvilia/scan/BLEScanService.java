/*
 * Android bound service that ranges beacons in one fixed region through the beacon SDK's
 * BeaconManager and reports each non-empty batch as a JavaScript call string to a registered
 * IScanCallback. The binder's startRegion and stopRegion post to the service's Handler, so ranging
 * starts and stops on the thread that created the service. setCallback stores the callback in a
 * static field shared by all instances. On each discovery the batch is copied into tmpBeacons,
 * serialized as {"onSearchBeacons":{"beacons":[...]}}, escaped and wrapped in
 * callback('onSearchBeacons','...').
 */
package com.melvilia.scan;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.obrilio.beaconsdk.BeaconManager;
import com.obrilio.beaconsdk.Region;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEScanService extends Service implements BeaconManager.RangingListener {

	/**
	 * Passed to setForegroundScanPeriod as the scan and wait periods.
	 */
	private int scanTime = 875;
	private int waitTime = 0;
	private BeaconManager beaconManager;
	private Region region = new Region("ExampleRegion",
			"FDA50693-A4E2-4FB1-AFCF-C6EB07647825", null, null);

	private List<com.obrilio.beaconsdk.Beacon> tmpBeacons = new ArrayList<com.obrilio.beaconsdk.Beacon>();

	private static IScanCallback scanCallback;

	private Handler mHandler = new Handler();

	@Override
	public void onBeaconsDiscovered(Region region, List<com.obrilio.beaconsdk.Beacon> beacons) {
		// Empty batches send nothing to the callback.
		if(beacons.size()==0){
			return;
		}
		tmpBeacons.clear();
		tmpBeacons.addAll(beacons);
		String strBeacon = beaconToJson();
		// 转义后再放入单引号的脚本字符串中
		strBeacon = strBeacon.replace("\\", "\\\\").replace("'", "\\'");
		loadJsCallback("callback('onSearchBeacons','"+strBeacon+"')");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new BeaconServiceBinder();
	}

	public void startRangingBeacon() {
		if (null == beaconManager) {
			beaconManager = new BeaconManager(this);
		}
		// startRanging runs only once connect reports the service ready.
		connectToService();
		beaconManager.setRangingListener(this);
		beaconManager.setForegroundScanPeriod(scanTime, waitTime);
	}

	private void connectToService() {
		beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
			@Override
			public void onServiceReady() {
				try {
					beaconManager.startRanging(region);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private String beaconToJson() {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject onSearchBeacons = new JSONObject();
			onSearchBeacons.put("beacons", this.toArray());
			jsonObject.put("onSearchBeacons", onSearchBeacons);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return jsonObject.toString();
	}

	private JSONArray toArray() {
		JSONArray beaconArray = new JSONArray();

		JSONObject jsonObject;
		com.obrilio.beaconsdk.Beacon beacon;

		for (int i = 0; i < tmpBeacons.size(); i++) {
			jsonObject = new JSONObject();
			beacon = tmpBeacons.get(i);

			try {
				jsonObject.put("macAddress", beacon.getMacAddress());
				jsonObject.put("proximityUUID", beacon.getProximityUUID());
				jsonObject.put("name", beacon.getName());
				jsonObject.put("minor", beacon.getMinor());
				jsonObject.put("measuredPower", beacon.getMeasuredPower());
				jsonObject.put("major", beacon.getMajor());
				jsonObject.put("rssi", beacon.getRssi());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			beaconArray.put(jsonObject);
		}

		return beaconArray;
	}
	
	/**
	 * Without a callback set, the script is discarded.
	 */
	private void loadJsCallback(String script) {
		if(null!=scanCallback){
			scanCallback.callback(script);
		}
	}

	/**
	 * Does nothing if ranging was never started; if stopRanging throws, disconnect is skipped.
	 */
	public void stopScan() {
		try {
			if (null != beaconManager) {
				beaconManager.stopRanging(region);
				beaconManager.disconnect();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public class BeaconServiceBinder extends Binder {
		public void startRegion() throws RemoteException {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					startRangingBeacon();
				}
			});
		}

		public void stopRegion() throws RemoteException {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					stopScan();
				}
			});
		}
		
		public void setCallback(IScanCallback callback) throws RemoteException {
			BLEScanService.scanCallback = callback;
		}
	}
}
