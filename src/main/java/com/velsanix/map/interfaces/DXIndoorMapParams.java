/*
 * Singleton store of the host's indoor map parameters. Setters fill it; createBaseBundle copies
 * the values as strings into a new bundle for each page, so a later setter call affects only
 * bundles made after it. isCrypt is static and goes into every bundle.
 */
package com.velsanix.map.interfaces;

import android.os.Bundle;

/**
 * The parameters the host set for the indoor map (EvvaVio.setParam) and the building in use; every
 * page bundle starts with them.
 */
public class DXIndoorMapParams {
	/**
	 * Static, so it is set without the instance, yet it is still written into each bundle.
	 */
	public static boolean isCrypt = false;
	private static DXIndoorMapParams instance;

	private String mToken = "";
	private String mUserID = "";
	private String mBDID = "";
	private String mMainCss = "";
	private String mUplocType = "";
	private boolean mCanGoOut = false;
	private boolean mIsSimulate = false;
	private boolean mAutoNavigation = false;
	private boolean mIsWebRes = false;
	private boolean mCanShare = false;
	private int mLogLevel = 0;

	public static DXIndoorMapParams getInstance() {
		if (instance == null)
			instance = new DXIndoorMapParams();
		return instance;
	}

	public String getToken() {
		return mToken;
	}

	public String getUserID() {
		return mUserID;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public void setUserID(String userID) {
		mUserID = userID;
	}

	public void setBDID(String bdid) {
		mBDID = bdid;
	}

	public void setMainCss(String mainCss) {
		mMainCss = mainCss;
	}

	public void setUplocType(String uplocType) {
		mUplocType = uplocType;
	}

	public void setCanGoOut(boolean canGoOut) {
		mCanGoOut = canGoOut;
	}

	public void setIsSimulate(boolean isSimulate) {
		mIsSimulate = isSimulate;
	}

	public void setAutoNavigation(boolean autoNavigation) {
		mAutoNavigation = autoNavigation;
	}

	public void setIsWebRes(boolean isWebRes) {
		mIsWebRes = isWebRes;
	}

	public void setCanShare(boolean canShare) {
		mCanShare = canShare;
	}

	public void setLogLevel(int logLevel) {
		mLogLevel = logLevel;
	}

	/**
	 * A bundle for the indoor map page: "page" names the page, the rest are the parameters, all as
	 * strings.
	 */
	public Bundle createBaseBundle(String page) {
		// A fresh bundle for each call, so pages never share or change one another's arguments.
		Bundle bundle = new Bundle();
		bundle.putString("page", page);
		bundle.putString("bdid", mBDID);
		bundle.putString("token", mToken);
		bundle.putString("userId", mUserID);
		bundle.putString("mainCss", mMainCss);
		bundle.putString("uplocType", mUplocType);
		// Every value is stored as a string, e.g. true becomes "true" and a log level of 3 becomes
		// "3", which is also how getParams passes them to the page.
		bundle.putString("isCrypt", String.valueOf(isCrypt));
		bundle.putString("canGoOut", String.valueOf(mCanGoOut));
		bundle.putString("simulate", String.valueOf(mIsSimulate));
		bundle.putString("autoNavigation", String.valueOf(mAutoNavigation));
		bundle.putString("wbrs", String.valueOf(mIsWebRes));
		bundle.putString("canShare", String.valueOf(mCanShare));
		bundle.putString("logLevel", String.valueOf(mLogLevel));
		return bundle;
	}
}
