/*
 * Consumer side of the scan pipeline. The scan callback queues raw results, dropping any with RSSI
 * below -95, and the run loop parses each queued record with AltBeaconParser, passes every beacon
 * found to the callback, clears the queue and waits until the next result wakes it. The callback
 * is static, so setting it through any instance affects all of them.
 */
package com.melvilia.scan;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.ArrayList;

public class ProccessBeaconThread implements Runnable {

	private static final String TAG = "ProccessBeaconThread";

	private ArrayList<Object[]> scanResults;

	protected boolean isProccessWait = false;
	protected boolean isProccess = true;

	private static  IBeaconScanCallback scanCallback;

	public ProccessBeaconThread() {
		scanResults = new ArrayList<Object[]>();
	}

	public void setBeaconScanCallback(IBeaconScanCallback call) {
		scanCallback = call;
	}

	public void putCacheBeacon(BluetoothDevice device, int rssi,
			byte[] scanRecord) {
		if (rssi < -95) {
			return;
		}
		synchronized (scanResults) {
			Object[] scanResult = { device, rssi, scanRecord };
			scanResults.add(scanResult);
		}
		// Wakes the loop only when it has marked itself waiting.
		if (isProccessWait) {
			proccessScanResultNotify();
		}
	}

	public synchronized void proccessScanResultWait() {
		try {

			isProccessWait = true;
			this.wait();
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	public synchronized void proccessScanResultNotify() {
		isProccessWait = false;
		this.notify();
	}

	public void run() {
		while (true) {
			if (!isProccess) {
				proccessScanResultWait();
			}
			synchronized (scanResults) {
				for (int i = 0; i < scanResults.size(); i++) {
					Object[] scanResult = scanResults.get(i);
					AltBeaconParser parser = new AltBeaconParser();
                    Beacon scanBeacon = parser.fromScanData((byte[]) scanResult[2], (Integer) scanResult[1], (BluetoothDevice) scanResult[0]);
					if (scanBeacon == null)
						continue;   // not a beacon's record
					Log.v(TAG, "搜索到新的Beacon="+scanBeacon.getUuid());
					if (null != scanCallback) {
						scanCallback.beaconScanCallback(scanBeacon);
					}
				} 
				// Producers block on this lock during parsing, so nothing queued is cleared
				// unparsed.
				scanResults.clear();
			}
			proccessScanResultWait();
		}
	}
}
