/*
 * Singleton that turns BLE scan callbacks into indoor positions. start configures Algorithm with
 * the beacon database, loads the building's geofence, registers itself with BLEScanManager, starts
 * the IMU sensors and runs mLocate every second on the main thread. Scan callbacks append to
 * mScanned under its lock; mLocate takes and clears them, feeds Algorithm and, once it has a fix,
 * sends a PositionResult with the IMU heading and any region change to the listener. start calls
 * stop first, and stop undoes each step of start.
 */
package com.outdoor.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvilia.scan.BLEScanManager;
import com.melvilia.scan.IBeaconScanCallback;
import com.obrilio.beaconsdk.Beacon;
import com.obrilio.beaconsdk.utils.Algorithm;
import com.soldalix.IndoorLocationChangedListener;
import com.velsanix.application.LocationManagerApplication;
import com.velsanix.foundation.utils.DownloadUtils;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.interfaces.DXMapManager;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.services.sensors.imu.IMUManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Indoor position from the station's beacons: BLEScanManager's scan results are gathered and each
 * second Algorithm turns them into a position and floor, using the beacon database (raw resource
 * "beacons"). The position also says which region (geofence of io_navi.json) was entered or left.
 */
public class IndoorLocationManager implements IBeaconScanCallback {
	/**
	 * Milliseconds between two runs of mLocate.
	 */
	private static final long LOCATE_INTERVAL = 1000;
	private static IndoorLocationManager instance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Beacon> mScanned = new ArrayList<Beacon>();
	private IndoorLocationChangedListener mListener;
	private Algorithm mAlgorithm;
	private JSONObject mGeofence;
	/**
	 * Empty means outside every region; setRegion compares the new region with it to find an entry
	 * or exit.
	 */
	private String mRegion = "";
	/**
	 * Time of the latest scan callback, sent along with each position.
	 */
	private long mLastBleTime = 0;

	public static IndoorLocationManager getInstance() {
		if (instance == null)
			instance = new IndoorLocationManager();
		return instance;
	}

	public void initialize(IndoorLocationChangedListener listener) {
		mListener = listener;
	}

	public void start(String bdid) {
		// Stopping first means a second start replaces the running scan, sensors, timer and
		// database rather than adding a second set.
		stop();
		Context context = LocationManagerApplication.getContext();
		mAlgorithm = new Algorithm(context);
		mAlgorithm.setPackageName(context.getPackageName());
		mAlgorithm.setDBName("beacons.db");
		mAlgorithm.setResourceID(context.getResources().getIdentifier("beacons", "raw", context.getPackageName()));
		mAlgorithm.setQueueNO(5);
		mAlgorithm.setLimit(10, -40);
		// Algorithm copies the database into /data/data/<package>/, which a device always has
		new File("/data" + android.os.Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName()).mkdirs();
		mAlgorithm.getAllBeaconList();
		try {
			File config = new File(DXMapManager.getDataDir(bdid), "io_navi.json");
			// A missing or unreadable file, bad JSON or no "geofence" key leaves mGeofence null,
			// which setRegion treats as no regions at all.
			mGeofence = new JSONObject(DownloadUtils.getStreamContent(config.getPath())).optJSONObject("geofence");
		} catch (Exception e) {
			mGeofence = null;
		}
		// Reset so that the first region found after a start is reported as entered.
		mRegion = "";
		// The callback is set before scanning starts, so results arriving at once already reach
		// beaconScanCallback.
		BLEScanManager.getInstance().setScanCallback(this);
		BLEScanManager.getInstance().startLeScan();
		IMUManager.start(context);
		mHandler.postDelayed(mLocate, LOCATE_INTERVAL);
	}

	public void stop() {
		// mAlgorithm doubles as the started flag: nothing to stop if start never ran or stop
		// already ran.
		if (mAlgorithm == null)
			return;
		mHandler.removeCallbacks(mLocate);
		BLEScanManager.getInstance().stopLeScan();
		IMUManager.stop(LocationManagerApplication.getContext());
		mAlgorithm.closeDatabase();
		mAlgorithm = null;
	}

	@Override
	public void beaconScanCallback(com.melvilia.scan.Beacon beacon) {
		if (beacon == null)
			return;
		// Pairs with the lock in mLocate, so a batch is taken and cleared without losing a beacon
		// added in between.
		synchronized (mScanned) {
			mScanned.add(new Beacon(beacon));
			mLastBleTime = System.currentTimeMillis();
		}
	}

	private final Runnable mLocate = new Runnable() {
		@Override
		public void run() {
			List<Beacon> beacons;
			synchronized (mScanned) {
				beacons = new ArrayList<Beacon>(mScanned);
				mScanned.clear();
			}
			mAlgorithm.accumulateData(beacons);
			mAlgorithm.preprocessBeacons();
			// An x of 0 counts as no fix yet, so nothing is sent until Algorithm has a position.
			if (mAlgorithm.getPositionX() != 0 && mListener != null) {
				PositionResult pos = new PositionResult(mAlgorithm.getPositionX(), mAlgorithm.getPositionY(),
						mAlgorithm.getPositionFloor(), IMUManager.fHeading, 3);
				pos.mIsIndoor = true;
				pos.mSource = 1;
				pos.mLocationState = 1;
				pos.mLastBleUpateTimeStamp = mLastBleTime;
				setRegion(pos);
				mListener.onIndoorLocationUpdate(pos);
			}
			// Reschedules itself whether or not a position came out, so it repeats until stop
			// removes it.
			mHandler.postDelayed(this, LOCATE_INTERVAL);
		}
	};

	/**
	 * The region the position is in: the properties of its floor's geofence feature that holds it
	 * (InOutDoorConfig keeps the features' polygons in the same order). A change enters (4) the new
	 * region or leaves (5) the old one.
	 */
	private void setRegion(PositionResult pos) {
		String region = "";
		// Floors are keyed by String.valueOf of the position's z; a z with no floor entry means no
		// region.
		InOutDoorConfig.DXFloorObject floor = InOutDoorConfig.getInstance().mLocatingMap.get(String.valueOf(pos.mZ));
		JSONArray features = (floor == null || mGeofence == null) ? null : mGeofence.optJSONArray(floor.floorID);
		// Only indexes present in both the features and the polygons are checked, and the first
		// polygon holding the point decides.
		for (int i = 0; features != null && i < features.length() && i < floor.polygons.size(); i++) {
			if (floor.polygons.get(i).PointInFloorPolygon(new InOutDoorConfig.DXPoint(pos.mX, pos.mY))) {
				JSONObject properties = features.optJSONObject(i).optJSONObject("properties");
				// A feature without properties yields an empty region, the same as being outside.
				region = properties == null ? "" : properties.toString();
				break;
			}
		}
		if (!region.equals(mRegion)) {
			// From none to A gives 4 with name A; from A to none gives 5 with name A; from A
			// straight to B gives 4 with name B and no exit event for A.
			pos.mTriggerState = region.length() > 0 ? 4 : 5;
			pos.mGeofenceName = region.length() > 0 ? region : mRegion;
			mRegion = region;
		}
	}
}
