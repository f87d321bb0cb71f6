/*
 * Scans with the system BLE scanner and groups the results into periods. startRanging starts the
 * scan and schedules mPeriodEnd after the scan period; each end takes the region's beacons seen
 * since the last end, clears them and hands them to the listener. With a positive wait period the
 * scan stops and mPeriodStart restarts it after the wait; otherwise the next end is scheduled
 * while scanning goes on. All scheduling runs through one main-looper handler, which stopRanging
 * empties.
 */
package com.obrilio.beaconsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.melvilia.scan.AltBeaconParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranges beacons with Android's Bluetooth LE scanner: each scan period (then a pause of the wait
 * period) the beacons of the region seen in it go to the ranging listener on the main thread.
 */
public class BeaconManager {

	public interface RangingListener {
		void onBeaconsDiscovered(Region region, List<Beacon> beacons);
	}

	public interface ServiceReadyCallback {
		void onServiceReady();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by MAC address and insertion-ordered, so a beacon heard several times in one period
	 * appears once, with its latest reading, at the place of its first sighting.
	 */
	private final Map<String, Beacon> mSeen = new LinkedHashMap<String, Beacon>();
	private RangingListener mListener;
	/**
	 * Defaults: 1000 ms periods and no wait, so the scan runs without pause.
	 */
	private long mScanMillis = 1000;
	private long mWaitMillis = 0;
	private Region mRegion;
	private BluetoothLeScanner mScanner;

	public BeaconManager(Context context) {
	}

	public void setRangingListener(RangingListener listener) {
		mListener = listener;
	}

	/**
	 * New values apply from the next scheduling; a delay already posted keeps its old length.
	 */
	public void setForegroundScanPeriod(long scanMillis, long waitMillis) {
		mScanMillis = scanMillis;
		mWaitMillis = waitMillis;
	}

	// the system scanner needs no binding: ready at once
	public void connect(final ServiceReadyCallback callback) {
		// Posting instead of calling directly makes the callback run on the main thread, after
		// connect has returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onServiceReady();
			}
		});
	}

	public void startRanging(Region region) throws RemoteException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth gives no adapter, and the adapter may give no scanner; both
		// cases end in RemoteException before any state is changed.
		mScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
		if (mScanner == null)
			throw new RemoteException("Bluetooth LE scanner unavailable");
		// Set before the scan starts, so the first results are already filtered against it.
		mRegion = region;
		mScanner.startScan(mScanCallback);
		mHandler.postDelayed(mPeriodEnd, mScanMillis);
	}

	public void stopRanging(Region region) throws RemoteException {
		// A null token removes every pending post on this handler: both period runnables and any
		// connect callback not yet run.
		mHandler.removeCallbacksAndMessages(null);
		if (mScanner != null && mRegion != null)
			mScanner.stopScan(mScanCallback);
		mRegion = null;
	}

	public void disconnect() {
		try {
			// stopRanging ignores its argument; the current region is passed only to fit its
			// signature.
			stopRanging(mRegion);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mListener = null;
	}

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			// A result without scan record data has nothing to parse.
			if (result.getScanRecord() == null)
				return;
			// The parser yields null for packets it does not recognise as a beacon, which are then
			// dropped.
			com.melvilia.scan.Beacon parsed = new AltBeaconParser().fromScanData(result.getScanRecord().getBytes(), result.getRssi(), result.getDevice());
			Beacon beacon = parsed == null ? null : new Beacon(parsed);
			if (beacon != null && mRegion != null && mRegion.contains(beacon))
				mSeen.put(beacon.getMacAddress(), beacon);
		}
	};

	private final Runnable mPeriodEnd = new Runnable() {
		@Override
		public void run() {
			List<Beacon> beacons = new ArrayList<Beacon>(mSeen.values());
			mSeen.clear();
			if (mListener != null)
				mListener.onBeaconsDiscovered(mRegion, beacons);
			if (mWaitMillis > 0) {
				// Stopping here and restarting in mPeriodStart gives the cycle scan for
				// mScanMillis, pause for mWaitMillis, scan again.
				mScanner.stopScan(mScanCallback);
				mHandler.postDelayed(mPeriodStart, mWaitMillis);
			} else {
				mHandler.postDelayed(this, mScanMillis);
			}
		}
	};

	private final Runnable mPeriodStart = new Runnable() {
		@Override
		public void run() {
			mScanner.startScan(mScanCallback);
			mHandler.postDelayed(mPeriodEnd, mScanMillis);
		}
	};
}
