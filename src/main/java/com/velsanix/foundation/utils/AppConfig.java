package com.velsanix.foundation.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * The SDK's configuration from the config server (InOutDoorConfig.mAppConfig + token): log level,
 * track server and port, track session. The server host 203.0.113.10 is the setting "daxi.server".
 */
public class AppConfig {

	public interface AppConfigLoadListener {
		void onDataLoaded(boolean loaded);
	}

	private static final String SERVER = "http://203.0.113.10";
	private static AppConfig instance;

	private boolean mIsInit = false;
	private int mLogLevel = SystemConfig.mLogLevel;
	private String mTrackServer = "";
	private int mTrackServerPort = SystemConfig.port;

	public static AppConfig getInstance() {
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}

	// a URL of the SDK servers, with its host taken from the setting "daxi.server"
	public static String getServerUrl(String url) {
		return url.replace(SERVER, System.getProperty("daxi.server", SERVER));
	}

	public boolean getIsInit() {
		return mIsInit;
	}

	public int getLogLevel() {
		return mLogLevel;
	}

	public String getTrackServer() {
		return mTrackServer;
	}

	public int getTrackServerPort() {
		return mTrackServerPort;
	}

	/**
	 * Loads the configuration for the token and user on a worker thread; the listener hears on the
	 * main thread whether it loaded.
	 */
	public void Initialize(final String token, final String userId, final AppConfigLoadListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				boolean loaded = false;
				try {
					String url = getServerUrl(InOutDoorConfig.getInstance().mAppConfig) + token + "&userId=" + userId;
					byte[] body = DownloadUtils.download(url);
					JSONObject root = new JSONObject(new String(body, "UTF-8"));
					JSONObject data = root.optJSONObject("data");
					if (root.getJSONObject("error").getInt("code") == 0 && data != null) {
						mLogLevel = data.optInt("logLevel", SystemConfig.mLogLevel);
						mTrackServer = data.optString("trackServer");
						mTrackServerPort = data.optInt("trackServerPort", SystemConfig.port);
						SystemConfig.location_header = data.optString("sessionId");
						mIsInit = loaded = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean result = loaded;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onDataLoaded(result);
					}
				});
			}
		}.start();
	}
}
