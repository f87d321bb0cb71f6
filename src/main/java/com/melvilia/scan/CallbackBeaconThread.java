/*
 * Batches parsed beacons for a UI. It registers itself as the scan manager's beacon callback and
 * collects beacons into a list, and about every 600 ms a loop turns the batch into JSON, removes
 * the single weakest entry when more than three were collected, clears the list and sends the
 * string to a Handler as HANDLER_VIEWBEACON. startViewCallback starts one loop or points the
 * running one at a new handler; stopViewCallback ends the loop after its current pass. The static
 * flags isProccess and isCallbackView coordinate callers and the loop thread.
 */
package com.melvilia.scan;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可视化扫描处理类
 * @ClassName: CallbackBeaconThread
 */
public class CallbackBeaconThread implements Runnable {

	private static final String TAG = "CallbackBeaconThread";
	public static final int HANDLER_VIEWBEACON = 2;

	private volatile Handler mHandler;
	private ArrayList<Beacon> beacons;

	private static CallbackBeaconThread viewCallback;
	private static boolean isProccess = false;
	private static boolean isCallbackView;

	private JSONArray array = null;
	
	public CallbackBeaconThread(Handler handler) {
		mHandler = handler;
		beacons = new ArrayList<Beacon>();
		isCallbackView = true;
		BLEScanManager.getInstance().setScanCallback(beaconScan);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT) 
	public void run() {
		JSONObject jsonObject = null;
		while (isCallbackView) {
			isProccess = true;
			
			// Stays 0 when no RSSI is below 0, so then the first beacon is the one removed; with
			// RSSIs -60, -80, -70, -75 index 1 is removed.
			int weakestIndex = 0;
			synchronized (beacons) {
				if (beacons != null && beacons.size() > 0) {
					array = new JSONArray();
					int weakestRssi = 0;
					Beacon keyBeacon;
					// 记录信号最弱的Beacon，超过3个时将其移除
					for (int i =0 ; i < beacons.size();i++){
						keyBeacon = beacons.get(i);
						array.put(keyBeacon.toJSON());
						if(keyBeacon.getRssi()<weakestRssi){
							weakestIndex = i;
							weakestRssi = keyBeacon.getRssi();
						}
		            }
					if(array.length()>3){
						 array = remove(array,weakestIndex);
					}
					beacons.clear();
					jsonObject = new JSONObject();
					try {
						JSONObject onSearchBeacons = new JSONObject();
						onSearchBeacons.put("beacons", array);
						jsonObject.put("onSearchBeacons", onSearchBeacons);
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
					
					String strBeacon = jsonObject.toString();
					
					// The receiver gets the JSON text as msg.obj.
					Message msg = mHandler.obtainMessage(HANDLER_VIEWBEACON,strBeacon);
					mHandler.sendMessage(msg);
				}
			}
			try {
				synchronized (this) {
					this.wait(600);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Cleared so the next startViewCallback starts a new thread.
		isProccess = false;
	}

	public IBeaconScanCallback beaconScan = new IBeaconScanCallback() {

		@Override
		public void beaconScanCallback(Beacon beacon) {
			synchronized (beacons) {
				beacons.add(beacon);
			}
			Log.v(TAG, "Beacon UUID=" + beacon.getUuid() + ",Major="
					+ beacon.getMajor() + ",Minor=" + beacon.getMinor());
		}
	};
	
   /**
    * Copies jsonArray without the element at index; an index below 0 or above the length gives an
    * empty array, and an index equal to the length copies every element.
    */
   public JSONArray remove(JSONArray jsonArray,int index){
	    JSONArray remaining = new JSONArray();
	    if(index<0){
	    	return remaining;
	    }
	    if(index>jsonArray.length()){
	    	return remaining;
	    }
	    for(int i = 0;i<index;i++){
	    	try {
				remaining.put(jsonArray.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    }
	    for(int i = index+1;i<jsonArray.length();i++){
	    	try {
				remaining.put(jsonArray.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    }

	    return remaining;
	}
   
	public static void startViewCallback(Handler handler) {
		// While a loop is still running, it takes the new handler and no second thread starts.
		if (!isProccess) {
			viewCallback = new CallbackBeaconThread(handler);
			new Thread(viewCallback).start();
		} else {
			viewCallback.mHandler = handler;
			BLEScanManager.getInstance().setScanCallback(viewCallback.beaconScan);
			isCallbackView = true;
		}
	}

	public static void stopViewCallback() {
		isCallbackView = false;
	}
}
