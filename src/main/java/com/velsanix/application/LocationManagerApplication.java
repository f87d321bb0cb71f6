package com.velsanix.application;

import android.content.Context;

/**
 * Keeps the host's context for the location modules.
 */
public class LocationManagerApplication {
	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return mContext;
	}
}
