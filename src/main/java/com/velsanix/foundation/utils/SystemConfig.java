/*
 * Process-wide static settings and integer codes: file and directory names, timing and size
 * limits, and status and page values for the front end. Most codes are chained from earlier ones,
 * so they are computed once at class load in textual order.
 */
package com.velsanix.foundation.utils;

import java.io.File;

public class SystemConfig {

	// 定位部分测试用
	public static String content = "";
	public static String title = "";
	public static String json = "";

	public static boolean mIsDebug = false;

	public static final String SUFFIX = ".zip";

	public static final String INFO_FILE_NAME = "info";
	public static final String LOG_FILE_NAME = "beaconlog.txt";
	public static final String DATA_PATH = "map_data";
	public static final String ROOT_PATH = "indoor_navi";
	public static final String TEMP_DIR_NAME = "_temp";
	// 页面返回前端参数
	public static int DATA_UPDATE_FROM_SERVER = 1;
	public static int DATA_UPDATING = DATA_UPDATE_FROM_SERVER + 1;
	/**
	 * Not assigned, so it is 0, as is DATA_DOWNLOAD_OK.
	 */
	public static int DATA_LOAD_FROM_LOCAL;
	/**
	 * Same value, 3, as NETWORK_CONNECTING_ERROR.
	 */
	public static int DATA_UPDATE_INIT_FINISHED = 3;
	public static int DATA_DOWNLOAD_OK;
	public static int DATA_NOT_EXIST = -1;


	public static final String SEPARATOR = File.separator;


	public static int NETWORK_CONNECTING_ERROR = 3;

	public static int port = 8500;
	public static int time_out = 1000;
	/**
	 * Chained values start here: POP_BACK_WINDOW is 4, then PAGE_STATUS_CHANGED 5 through
	 * NAVIGATION 9. Changing NETWORK_CONNECTING_ERROR later at run time does not move them.
	 */
	public static int POP_BACK_WINDOW = NETWORK_CONNECTING_ERROR + 1;//返回app事件

	public static long UDP_INTERVAL = 60000;// 发送间隔（毫秒）
	public static int UDP_MAX_SIZE = 940;// 缓存允许的最大beacon数量
	public static final String strMapUrl = "file:///android_asset/EvvaVio.bundle/map/index.html";
	public static final String strDeviceLocationHeaderServerForTrain = "http://203.0.113.20/proxy/navigationserver/device/insertTrack?";
	public static String location_header = "";
	public static String app_pkg = "";


	// 选填的参数
	// 1正式，0测试,-1投放
	public static int mIpMode = 1;
	public static int mLogLevel = 10;


	public static int PAGE_STATUS_CHANGED = POP_BACK_WINDOW + 1;
	public static int VIEW_MAP = PAGE_STATUS_CHANGED + 1;
	public static int VIEW_POI = VIEW_MAP + 1;
	public static int VIEW_ROUTE = VIEW_POI + 1;
	public static int NAVIGATION = VIEW_ROUTE + 1;

	/**
	 * Starts at NAVIGATION's value, so PAGE_STATUS_MAIN is 9 and the page statuses run from 9 to
	 * 15.
	 */
	public static int PAGE_STATUS_MAIN = NAVIGATION;
	public static int PAGE_STATUS_SEARCH = PAGE_STATUS_MAIN + 1;
	public static int PAGE_STATUS_RESULT = PAGE_STATUS_SEARCH + 1;
	public static int PAGE_STATUS_VIEW_MAP = PAGE_STATUS_RESULT + 1;
	public static int PAGE_STATUS_VIEW_POI = PAGE_STATUS_VIEW_MAP + 1;
	public static int PAGE_STATUS_VIEW_ROUTE = PAGE_STATUS_VIEW_POI + 1;
	public static int PAGE_STATUS_NAVIGATION = PAGE_STATUS_VIEW_ROUTE + 1;
}
