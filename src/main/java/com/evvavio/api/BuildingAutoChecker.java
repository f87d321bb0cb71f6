/*
 * Runs one building lookup per StartBuildingCheck call: the started callback fires at once on the
 * calling thread, a worker thread downloads and parses the list, and the finished callback is
 * posted back through the activity.
 */
package com.evvavio.api;

import android.support.v4.app.FragmentActivity;

import com.evvavio.service.DXBuildingInfo;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationResult;
import com.velsanix.foundation.utils.AppConfig;
import com.velsanix.foundation.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the buildings the config server has around the current position (all of them without a
 * position); the listener hears the list on the main thread, empty when the server can't be asked.
 */
public class BuildingAutoChecker {
	/**
	 * Query base run through AppConfig.getServerUrl; the lon and lat parameters are appended
	 * straight after its trailing question mark.
	 */
	private static final String BUILDINGS_URL = "http://203.0.113.10/configServer/buildings?";
	private final FragmentActivity mActivity;
	private BuildingAutoCheckListener mListener;

	public BuildingAutoChecker(FragmentActivity activity) {
		mActivity = activity;
	}

	public void SetBuildingAutoCheckListener(BuildingAutoCheckListener listener) {
		mListener = listener;
	}

	/**
	 * The listener must be set first, since both callbacks are called without a null check.
	 */
	public void StartBuildingCheck() {
		mListener.OnBuildingAutoCheckStarted();
		// The position is read once here, so a fix arriving during the download does not change
		// the query.
		final DXLocationResult loc = DXIntegratedLocationManager.getInstance().mLocationResult;
		new Thread() {
			public void run() {
				final List<DXBuildingInfo> list = new ArrayList<DXBuildingInfo>();
				try {
					byte[] body = DownloadUtils.download(AppConfig.getServerUrl(BUILDINGS_URL) + "lon=" + loc.longitude + "&lat=" + loc.latitude);
					JSONArray data = new JSONObject(new String(body, "UTF-8")).getJSONArray("data");
					// Each array entry becomes one DXBuildingInfo from its bdid and cn_name; if an
					// entry fails to parse, the entries before it stay in the list.
					for (int i = 0; i < data.length(); i++)
						list.add(new DXBuildingInfo(data.getJSONObject(i).getString("bdid"), data.getJSONObject(i).getString("cn_name")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success and after a caught exception alike, so the finished
				// callback runs in both cases.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mListener.OnBuildingAutoCheckFinished(list);
					}
				});
			}
		}.start();
	}
}
