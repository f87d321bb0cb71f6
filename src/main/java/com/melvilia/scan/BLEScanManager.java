/*
 * Runs Bluetooth LE scanning on a background thread in cycles of about one minute of scanning
 * followed by a pause, and hands each raw result to a ProccessBeaconThread for parsing. State
 * lives in static fields shared by the lazily created singleton and its inner thread: isScaning
 * ends the loop, and isWait turns the pause into an open-ended wait that resumeLeScan or
 * stopLeScan end with a notify. startLeScan must run before results flow, since the scan callback
 * forwards to processBeaconThread.
 */
package com.melvilia.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

public class BLEScanManager {
	private static BLEScanManager bleScanManager;
	private static BLEScanThread bleScanThread;
	private static BluetoothAdapter.LeScanCallback mLeScanCallback;
	private static IBeaconScanCallback scanCallback;
	/**
	 * Read by the scan thread on each loop pass; stopLeScan clearing it lets run finish after the
	 * current cycle.
	 */
	private static boolean isScaning = true;
	private static boolean isWait = false;

	private ProccessBeaconThread processBeaconThread = null;
	private BLEScanManager() {
	}

	public static BLEScanManager getInstance() {
		if (null == bleScanManager) {
			bleScanManager = new BLEScanManager();
		}
		return bleScanManager;
	}

	public void startLeScan() {
		isScaning = true;
		if(bleScanThread == null){
			bleScanThread = new BLEScanThread();
			bleScanThread.start();
		}
		if(processBeaconThread == null){
			processBeaconThread = new ProccessBeaconThread();
			new Thread(processBeaconThread).start();
			if(null!= scanCallback){
				processBeaconThread.setBeaconScanCallback(scanCallback);
			}
		}
		resumeLeScan();
	} 

	public void resumeLeScan() {
		isWait = false;
		if (null != bleScanThread) {
			bleScanThread.proccessNotify();
		}
	}

	/* 暂停扫描  */
	public void pushLeScan(){
		isWait = true;
		if (null != bleScanThread) {
			bleScanThread.proccessNotify();
		}
	}
	/* 停止 扫描*/
	public void stopLeScan() {
		isScaning = false;
		if(null!= scanCallback){
			if(null != processBeaconThread){
				processBeaconThread.setBeaconScanCallback(null);
			}
		}
		pushLeScan();
		if (bleScanThread != null) {
			bleScanThread.proccessNotify();
		}
	}

	private void whileScanBLE() {
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {

			Log.v("BLEScanService", "start LeScan 1");

			BluetoothAdapter.getDefaultAdapter().startLeScan(
					getLeScanCallback());

			Log.v("BLEScanService", "start LeScan 2");
		}
		// Scans for up to 60 s; a notify from resume, pause or stop ends the wait early.
		bleScanThread.proccessWait(1000 * 60);

		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {

			Log.v("BLEScanService", "stop LeScan 1");

			BluetoothAdapter.getDefaultAdapter().stopLeScan(getLeScanCallback());

			Log.v("BLEScanService", "stop LeScan 2");
		}
		// Not paused: a 1 s gap before the next cycle. Paused: waits until notified, unless
		// scanning was stopped.
		if (!isWait) {
			bleScanThread.proccessWait(1000);
		} else {
			bleScanThread.proccessWait();
		}
	}

	private BluetoothAdapter.LeScanCallback getLeScanCallback() {
		if (null == mLeScanCallback) {
			mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

				@Override
				public void onLeScan(BluetoothDevice device, int rssi,  byte[] scanRecord) {
					try {
						// Any exception from handing the result over is caught and ignored.
						processBeaconThread.putCacheBeacon(device, rssi,
								scanRecord);
					} catch (Exception e) {

					}
				}
			};
		}
		return mLeScanCallback;
	} 
	
	
	public void setScanCallback(IBeaconScanCallback call){
		scanCallback = call;
		if(processBeaconThread!=null){
			processBeaconThread.setBeaconScanCallback(scanCallback);;
		}
		
	}

	private class BLEScanThread extends Thread {

		/**
		 * Blocks only when paused and scanning has not been stopped.
		 */
		public synchronized void proccessWait() {
			try {
				if (isWait && isScaning)
					wait();
			} catch (InterruptedException e) { 
				e.printStackTrace();
			} 
		}

		public synchronized void proccessWait(long time) {
			try {
				wait(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		public synchronized void proccessNotify() {
			notify();
		}

		public void run() {
			while (isScaning) {
				whileScanBLE(); //这个线程只负责扫描蓝牙，每次扫描一分钟
			}
			// Clearing both lets the next startLeScan create fresh threads.
			bleScanThread = null;
			processBeaconThread = null;
		}
	}
}
