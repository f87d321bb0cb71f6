/*
 * Hosts the indoor map web page and bridges it both ways. onCreateView builds the WebView, enables
 * JavaScript and adds JsBridge before loading the page, so the page's scripts can use it from the
 * start. Calls from the page arrive on the WebView's own background thread: getParams and
 * getMapData answer from the fragment's arguments and the building's map.json, while command hands
 * its parsed strings to MapController on the main thread. onPositionChanged pushes positions into
 * the page as JavaScript calls.
 */
package com.velsanix.map.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velsanix.foundation.utils.DownloadUtils;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.foundation.utils.SystemConfig;
import com.velsanix.map.interfaces.DXMapManager;
import com.velsanix.map.interfaces.MapController;
import com.velsanix.navigation.location.common.PositionResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The indoor map page: SystemConfig.strMapUrl in a WebView. Through the JS interface "DXMap" the page
 * reads its bundle (getParams) and the building's map data (getMapData), and sends the SDK's commands
 * (command, a JSON array of strings); positions reach it as onPosition(lon, lat, floorId, heading).
 * "firstPage" tells the page whether leaving it leaves the map.
 */
public class DXIndoorMapFragment extends DXBaseFragment {
	private WebView mWebView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mWebView = new WebView(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// An added interface takes effect on the next page load, so it must come before loadUrl.
		mWebView.addJavascriptInterface(new JsBridge(), "DXMap");
		mWebView.loadUrl(SystemConfig.strMapUrl);
		return mWebView;
	}

	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * Needs onCreateView to have run, since it uses mWebView, and must be called on the UI thread
	 * like any WebView call.
	 */
	public void onPositionChanged(PositionResult pos) {
		InOutDoorConfig.DXFloorObject floor = InOutDoorConfig.getInstance().mLocatingMap.get(String.valueOf(pos.mZ));
		// Empty when the position is outdoor or its z matches no floor, so the page gets '' as the
		// floor id.
		String floorId = pos.mIsIndoor && floor != null ? floor.floorID : "";
		mWebView.loadUrl("javascript:onPosition(" + pos.mX + "," + pos.mY + ",'" + floorId + "'," + pos.mHeading + ")");
	}

	public class JsBridge {
		@JavascriptInterface
		public String getParams() {
			JSONObject params = new JSONObject();
			Bundle bundle = getArguments();
			try {
				if (bundle != null) {
					// Every value goes through String.valueOf, so numbers and booleans arrive as
					// text and a null value as the text "null".
					for (String key : bundle.keySet())
						params.put(key, String.valueOf(bundle.get(key)));
				}
				// True while the back stack holds at most one entry, i.e. leaving this page leaves
				// the map.
				params.put("firstPage", String.valueOf(getFragmentManager().getBackStackEntryCount() <= 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params.toString();
		}

		@JavascriptInterface
		public String getMapData() {
			Bundle bundle = getArguments();
			try {
				// No arguments, a missing "bdid" or an unreadable file all end in the catch and
				// give the page "{}".
				return DownloadUtils.getStreamContent(new File(DXMapManager.getDataDir(bundle.getString("bdid")), "map.json").getPath());
			} catch (Exception e) {
				return "{}";
			}
		}

		@JavascriptInterface
		public void command(String json) {
			final ArrayList<String> cmd = new ArrayList<String>();
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++)
					cmd.add(array.getString(i));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// JavascriptInterface methods run off the main thread, so the post moves the command
			// onto it.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					MapController.getInstance().sendCommand(cmd);
				}
			});
		}
	}
}
