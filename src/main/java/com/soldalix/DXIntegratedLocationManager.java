/*
 * Merges indoor and outdoor position fixes into one stream, decides whether the user is indoors,
 * and ships indoor tracks over UDP. Both providers call back into locationResultUpdate. That
 * method drops fixes with either coordinate below 5, runs the in/out test chosen by mMapStrategy
 * and smooths it through a 20-sample window. It then reports type changes and forwards the fix to
 * mLocationListener. While indoors, fixes are also encoded into the shared sb_loc_res buffer,
 * which a Handler timer started by startIndoorLocation, or a size overflow, flushes to the track
 * server on a background thread.
 */
package com.soldalix;

import android.os.Handler;
import android.util.Log;

import com.velsanix.bean.StationPolygonMap;
import com.velsanix.foundation.utils.AppConfig;
import com.velsanix.foundation.utils.DownloadUtils;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.foundation.utils.MathUtils;
import com.velsanix.foundation.utils.SystemConfig;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.services.main.offline.LocationEvaluator;
import com.velsanix.navigation.location.services.sensors.imu.IMUManager;
import com.outdoor.navigation.IndoorLocationManager;
import com.outdoor.navigation.OutdoorLocationManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DXIntegratedLocationManager implements IndoorLocationChangedListener,OutdoorLocationChangedListener {
    
	public static String TAG = DXIntegratedLocationManager.class.getSimpleName();
	public static int LocationStatusUnknown = -1;
	public static int LocationStatusIndoor = 0;
	public static int LocationStatusOutdoor = 1;
	private static DXIntegratedLocationManager __instance;

	public int mLocationStatus = LocationStatusUnknown; // 当前位置状态
	/**
	 * Smoothed in/out state; getStableIndoor reads it to pick its hysteresis threshold, and
	 * strategy 0 returns it unchanged for near source 100 fixes.
	 */
	protected boolean mIsIndoor = Boolean.FALSE;
	public DXLocationListener mLocationListener;
	/**
	 * Last fix delivered to the listener; appendResult compares each new indoor fix against it
	 * before it is replaced.
	 */
	public DXLocationResult mLocationResult = new DXLocationResult();
	// 地图样式相关
	public StationPolygonMap mStationPolygonMap;
	/**
	 * Pending track records, each "lon,lat,z,millis,count|"; every upload attempt that gets past
	 * its empty checks clears it.
	 */
	StringBuffer sb_loc_res = new StringBuffer();
	public String mCityName = "";
	
    /* IndoorLocationManager group */
	private IndoorLocationChangedListener mIndoorLocationListener = null;
    private IndoorLocationManager mIndoorLocationManager = IndoorLocationManager.getInstance();
	private OutdoorLocationManager mOutdoorLoacationManager = null;
	/**
	 * Set only by strategy 0 from non-100 fixes; true keeps the answer indoors without a
	 * floor-area test.
	 */
	protected boolean mBeaconLocationSuccess = Boolean.FALSE;
	/**
	 * Window length and hysteresis thresholds used by getStableIndoor.
	 */
	private int SampleCount = 20;
	private float InToOutThreshold = 0.4F;
	private float OutToInThreshold = 0.6F;

	/**
	 * Sliding window of 1 (indoor) and 0 samples, oldest first, never longer than SampleCount.
	 */
	private ArrayList<Integer> mSampleArray = new ArrayList();
	List <Integer> locationCacheList = new ArrayList ();
	int cacheCount = 50;
	/**
	 * Region last reported through onDidEnterRegion; reset to empty by an exit trigger, so the
	 * next enter sends no extra exit.
	 */
	private String lastGeofenceName;

	public String getCityName() {
		return mCityName;
	}
	
	/**
	 * Lazily creates one shared instance; the constructor is public, so separately built instances
	 * do not share this state.
	 */
	public static DXIntegratedLocationManager getInstance() {
		if (__instance == null) {
			__instance = new DXIntegratedLocationManager();
		}
		return __instance;
	}
	
	public DXIntegratedLocationManager() {

	}
	
	// Outdoor location manage group
	// like registerListener function in Android Sensor API
	public void registerOutdoorLocationManager(OutdoorLocationManager mgr ){
		// Initialize(this) makes this object the outdoor callback target, so updates arrive in
		// onOutdoorLocationUpdate; mgr must not be null.
		this.mOutdoorLoacationManager = mgr;
		this.mOutdoorLoacationManager.Initialize(this);
	}
	public void unregisterOutdoorLocationManager(){
		// Only drops the reference without stopping the manager; later start and stop calls then
		// do nothing.
		this.mOutdoorLoacationManager = null;
	}
	public void startOutdoorLocation(){
		if(mOutdoorLoacationManager != null)
			this.mOutdoorLoacationManager.start();
	}
	public void stopOutdoorLocation(){
		if(mOutdoorLoacationManager != null)
			this.mOutdoorLoacationManager.stop();
	}
	
	// Indoor location management group
	public void startIndoorLocation(String bdid){
		this.mIndoorLocationManager.start(bdid);	
		// Starts the periodic upload of buffered track records, replacing a timer already running.
		handler_refresh.removeCallbacks(runnable_refresh);
		handler_refresh.postDelayed(runnable_refresh, SystemConfig.UDP_INTERVAL);
		Log.e(TAG,"startIndoorLocation sendLocationResult "+ DownloadUtils.getStringDate("MM-dd HH:mm:ss"));
	}
	public void stopIndoorLocation(){
		this.mIndoorLocationManager.stop();
		// Cancels the periodic upload; records already buffered stay until the next send.
		handler_refresh.removeCallbacks(runnable_refresh);
	}
	
	public boolean isIndoor() {
		return mIsIndoor;
	}
	
	public void initialize() {
		// Registers this object as the indoor callback target, feeding onIndoorLocationUpdate.
		this.mIndoorLocationManager.initialize(this);
	}
	
	public void setIndoorLocationListener(
			IndoorLocationChangedListener listener) {
		this.mIndoorLocationListener = listener; // listener of indoor location
	}

	public void setLocationListener(
			DXLocationListener listener) {
		this.mLocationListener = listener;
	}
	
	
////////////////////////////////////////////////////////////////////////////////////////////////
   
    public boolean checkIsIndoorStrategy1(DXLocationResult nowLocInfo){
    	if(!InOutDoorConfig.getInstance().mEnableOutdoor){//如果室外定位不可用,直接默认是在室内.
			return true;
		}
		
		boolean isInDoor = false;
		//当前定位点距离中心点过远，依然可以认为是在室外。
		if(nowLocInfo.getSource() == 100 ){
			InOutDoorConfig.DXPoint centerPt = InOutDoorConfig.getInstance().mCenterPoint;
			double distance = MathUtils.getGeodeticCircleDegree(centerPt.x, centerPt.y, nowLocInfo.longitude, nowLocInfo.latitude);		
			if(distance - InOutDoorConfig.getInstance().mRange - nowLocInfo.Accuracy > 0){
				return false;
			}
		}
		
		// Otherwise the fix is indoors only if its floor Z has a configured area containing the
		// point; a floor missing from mLocatingMap counts as outdoors.
		InOutDoorConfig.DXFloorObject buildingFloor = InOutDoorConfig.getInstance().mLocatingMap.get(String.valueOf(nowLocInfo.Z));
		if(buildingFloor != null){
			InOutDoorConfig.DXPoint nowPt = new InOutDoorConfig.DXPoint();
			nowPt.x = nowLocInfo.longitude;
			nowPt.y = nowLocInfo.latitude;
			isInDoor = buildingFloor.PositionInFloorArea(nowPt);
		}
		return isInDoor;
    }

    public boolean checkIsIndoorStrategy0(DXLocationResult nowLocInfo){

    	// Geofence triggers from non-100 fixes are reported before the outdoor-enabled check, so
    	// they fire even when the answer is fixed to indoors. State 4 enters a region, first
    	// exiting a different non-empty previous one; state 5 exits the named region.
    	if(nowLocInfo.getSource() != 100){
    		if (nowLocInfo.TriggerState == 4) {
    			String regionName = nowLocInfo.getLastGeofenceName() == null ? "" : nowLocInfo.getLastGeofenceName();
    			if (lastGeofenceName != null && !"".equals(lastGeofenceName)
    					&& !lastGeofenceName.equals(regionName)) {
    				if (mLocationListener != null)
    					mLocationListener.onDidExitRegion(lastGeofenceName);
    			}
    			if (mLocationListener != null)
    				mLocationListener.onDidEnterRegion(regionName);
    			lastGeofenceName = regionName;
    		}
    		else if (nowLocInfo.TriggerState == 5) {
    			String regionName = nowLocInfo.getLastGeofenceName() == null ? "" : nowLocInfo.getLastGeofenceName();
    			if (mLocationListener != null)
    				mLocationListener.onDidExitRegion(regionName);
    			lastGeofenceName = "";
    		}
    	}
    	
    	if(!InOutDoorConfig.getInstance().mEnableOutdoor){//如果室外定位不可用,直接默认是在室内.
			return true;
		}
		
		if(nowLocInfo.getSource() != 100){
			long currentTime = System.currentTimeMillis();
			if(nowLocInfo.LocationState == 1){//如果最近15s有蓝牙更新,则可以认为是在室内
				 // Beacons count as working when LocationState is 1 and either a BLE update came
				 // within the last 15000 ms of wall-clock time or source is above 1; source 100
				 // fixes leave the flag as it was.
				 mBeaconLocationSuccess = ((currentTime - nowLocInfo.mLastBleUpateTimeStamp)<15000) || (nowLocInfo.getSource() > 1) ? true : false;
			}
			else{
				mBeaconLocationSuccess = false;
			}
		}
		
		
		if(nowLocInfo.getSource() != 100){
			if(mBeaconLocationSuccess){
				return true;
			}
			else{
				boolean isInDoor = false;
				// Without working beacons, the floor-area test decides, as in strategy 1.
				InOutDoorConfig.DXFloorObject buildingFloor = InOutDoorConfig.getInstance().mLocatingMap.get(String.valueOf(nowLocInfo.Z));
				if(buildingFloor != null){
					InOutDoorConfig.DXPoint nowPt = new InOutDoorConfig.DXPoint();
					nowPt.x = nowLocInfo.longitude;
					nowPt.y = nowLocInfo.latitude;
					isInDoor = buildingFloor.PositionInFloorArea(nowPt);
				}
				if(isInDoor){
					return true;
				}
				else{
					return false;
				}
			}
		}
		else{
			InOutDoorConfig.DXPoint centerPt = InOutDoorConfig.getInstance().mCenterPoint;
			double distance = MathUtils.getGeodeticCircleDegree(centerPt.x, centerPt.y, nowLocInfo.longitude, nowLocInfo.latitude);		
			// Source 100 fixes force outdoors only when more than 500 beyond mRange plus Accuracy;
			// nearer ones return the current state, so such a fix alone never moves the user
			// indoors.
			boolean isFar = (distance - InOutDoorConfig.getInstance().mRange - nowLocInfo.Accuracy > 500);
			if(isFar){
				return false;
			}
			return mIsIndoor;//距离不远时保持当前状态.
		}

    }
    
    /** 
     * @Title: getStableIndoor 
     * @Description: 通过Sample策略，去除变化点
     */
    private boolean getStableIndoor(boolean isNowIndoor) {

		// Once full, the window shifts left by one and the newest sample goes last. Indoors stays
		// indoors while more than 40% of samples are indoor (9 of 20 suffices); outdoors needs
		// more than 60% (13 of 20) to switch in. Early calls use the shorter window, so a first
		// indoor sample gives rate 1.0 and true.
		if (mSampleArray.size() == SampleCount) {
			for (int i = 1; i < SampleCount; ++i) {
				mSampleArray.set(i-1,mSampleArray.get(i));
			}
			mSampleArray.set(SampleCount-1,isNowIndoor?1:0);
		} else {
			mSampleArray.add(isNowIndoor?1:0);
		}
		
		float indoorNum = 0;
		for (int i = 0; i < mSampleArray.size(); ++i) 
			indoorNum+=mSampleArray.get(i);
		
		float rate = indoorNum/mSampleArray.size();
		
		if((mIsIndoor && (rate > InToOutThreshold)) || !mIsIndoor && rate > OutToInThreshold) {
			return true;
		}
		
		return false;
	}
    
    private float getIndoorProbability(boolean isNowIndoor)
	{
		if( locationCacheList.size() == 0)
		{
			for( int i=0;i<cacheCount;i++)
			{
				locationCacheList.add(isNowIndoor ? 1 : 0);
			}
		}else
		{
			locationCacheList.add(isNowIndoor ? 1 : 0);
			locationCacheList.remove(cacheCount);
		}
		float probIndoor = 0.0f;
		
		int index = 0;
		for( index=0;index<cacheCount;index++)
		{
			probIndoor = (probIndoor+locationCacheList.get(index))/cacheCount;
		}
		
		return probIndoor;
		
	}
    
   
	private void locationResultUpdate(DXLocationResult result){

		// Drops fixes with either coordinate below 5, including unset zeros, before they touch the
		// window or the listener.
		if(result.longitude < 5 || result.latitude < 5){
        	return;
        }
		
		boolean newIndoor = false;
		// Strategy 0 sends every fix through checkIsIndoorStrategy0; strategy 1 gives source 100
		// fixes only to map matching with the IMU heading and returns without changing state or
		// notifying anyone.
		int mapStrategy = InOutDoorConfig.getInstance().mMapStrategy;	
		if (mapStrategy == 0) {
			newIndoor = getStableIndoor(checkIsIndoorStrategy0(result));
		}
		else if (mapStrategy == 1){
			if(result.getSource() == 100){
				result.mHeading = IMUManager.fHeading;
    			LocationEvaluator.matchLocationPoint(result.longitude, result.latitude, result.Z, result.mHeading);
				return;
			}
			else{
				 newIndoor  = getStableIndoor(checkIsIndoorStrategy1(result));
			}
		}
		else
		{
			// Any other strategy value prints a message and drops the fix.
			System.out.println("\u4e0d\u5b58\u5728\u7684\u5224\u5b9a\u7b56\u7565!");
			return;
		}
		
    	if(mIsIndoor != newIndoor){
    		mIsIndoor = newIndoor;
    		// The listener gets (fromType, toType): (0, 1) on entering and (1, 0) on leaving; the
    		// send methods then overwrite type through setIndoor.
    		int fromType = mIsIndoor ? 0:1;
    		result.type = mIsIndoor ? 1:0;
    		//包含 室内定位 -> 室外定位 或者 室外->室内 两种情况 
    		if(mLocationListener != null)
    			mLocationListener.onLocationTypeChanged(fromType, result.type);
    	}
    	
    	if(mapStrategy == 0){
    		sendLocationResult0(result);
    	}
    	else if (mapStrategy == 1){
    		sendLocationResult1(result);
    	}
    }
	void sendLocationResult1(DXLocationResult location){
		// appendResult must run before mLocationResult is replaced, since it compares the new fix
		// with the previous one.
		if(mIsIndoor)
			  appendResult(mLocationResult,location);//放这里判断一次.
    	mLocationResult = location;
    	mLocationResult.setIndoor(mIsIndoor);
    	if(mLocationListener != null)
    		mLocationListener.onLocationChanged(mLocationResult);
    	
	}
	void sendLocationResult0(DXLocationResult location){
    	// outdoor results are sent only while outdoors, indoor results only while indoors
    	if(location.getSource() == 100 && !mIsIndoor){
    		mLocationResult = location;
        	mLocationResult.setIndoor(Boolean.FALSE);
    		if(mLocationListener != null)
    			mLocationListener.onLocationChanged(mLocationResult);
    		
    	}else if(location.getSource() != 100 && mIsIndoor){
    		// Buffers the indoor fix before replacing mLocationResult; a fix matching neither
    		// branch reaches neither the buffer nor the listener.
    		appendResult(mLocationResult,location);//放这里判断一次.
        	mLocationResult = location;
        	mLocationResult.setIndoor(Boolean.TRUE);
        	if(mLocationListener != null)
        		mLocationListener.onLocationChanged(mLocationResult);
    	}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construction needs a Looper thread, and the upload timer runs there.
	 */
	Handler handler_refresh = new Handler() {
	    public void handleMessage(android.os.Message msg) {
	    	
	    };
	};
	
	Runnable runnable_refresh = new Runnable() {
		@Override
		public void run() {
			// Re-posts itself after each send, so uploads repeat every UDP_INTERVAL until
			// stopIndoorLocation removes it.
			sendLocationResult();
			handler_refresh.postDelayed(this, SystemConfig.UDP_INTERVAL);
		}
	};
	// 定位数据的外发.
	public void sendLocationResult()
	{
		sendLocationResult(SystemConfig.location_header, 0);
	}
	public void sendLocationResult(String sessionID, int versionCode) {
		try {
			// With no records or no session ID nothing is sent and the buffer keeps its records.
			if (sb_loc_res.length() <= 0 || sessionID.length() <= 0)
				return;
			StringBuffer osb = new StringBuffer();
			osb.append(sessionID);
			osb.append("|");
			osb.append(versionCode);
			osb.append("|");
			osb.append(sb_loc_res);
			// The buffer is cleared before the log-level check, so with a level below 10 the
			// records are discarded without being sent.
			sb_loc_res.setLength(0);
			if (AppConfig.getInstance().getLogLevel() < 10) {
				return;
			}

			byte[] buf_send = osb.toString().getBytes();
			sendUdpData(AppConfig.getInstance().getTrackServer(), AppConfig.getInstance().getTrackServerPort(), SystemConfig.time_out,
					buf_send, false);
			Log.e(TAG, "sendLocationResult " + DownloadUtils.getStringDate("MM-dd HH:mm:ss")+" "+SystemConfig.port+" "+osb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendUdpData(final String host, final int port,
			final int timeout, final byte[] buf_send, final boolean receive) throws Exception {
		// Each send runs on its own thread so the Handler thread is never blocked, and Android
		// rejects network I/O on the main thread; errors stay inside that thread and never reach
		// the caller.
		Thread thread = new Thread() {
			public void run() {
				DatagramSocket dataSocket = null;
				try {
					dataSocket = new DatagramSocket();
					dataSocket.setSoTimeout(timeout);
					DatagramPacket pack = new DatagramPacket(buf_send,
							buf_send.length, InetAddress.getByName(host), port);
					dataSocket.send(pack);
					// With receive set, one reply of up to 1024 bytes is awaited within the
					// timeout and then discarded.
					if (receive) {
						byte[] buf = new byte[1024];
						DatagramPacket recPacket = new DatagramPacket(buf,
								buf.length);
						dataSocket.receive(recPacket);
						new String(recPacket.getData(), 0,
								recPacket.getLength());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (dataSocket != null)
						dataSocket.close();
				}
			};
		};
		thread.start();
	}
	
	@Override
	public void onOutdoorLocationUpdate(DXLocationResult location) {
		// Outdoor fixes are ignored entirely when outdoor positioning is disabled.
		if(!InOutDoorConfig.getInstance().mEnableOutdoor)
			return;
		locationResultUpdate(location);//更新一下定位结果
	}

	@Override
	public void onIndoorLocationUpdate(PositionResult result ) {
		// Wraps each indoor PositionResult so both providers share one pipeline.
		locationResultUpdate(new DXLocationResult(result));//更新一下定位结果
	}
	
	// 移动的点比较少时，进行数据的过滤
	public DXLocationResult appendResult(DXLocationResult lastLoc,DXLocationResult location){
		String lastLat,lastLong,lastZ;
    	String currentLat,currentLong,currentZ;
    	// Coordinates are compared and stored as five-decimal text with Locale.US, keeping the
    	// decimal point apart from the ',' separator; fixes differing below that precision count
    	// as the same point.
    	lastLong = String.format(Locale.US, "%.5f", lastLoc.longitude);
    	lastLat = String.format(Locale.US, "%.5f", lastLoc.latitude);
		lastZ = String.format("%d", lastLoc.Z);
    	currentLong = String.format(Locale.US, "%.5f", location.longitude);
    	currentLat = String.format(Locale.US, "%.5f", location.latitude);
		currentZ = String.format("%d", location.Z);

    	int bufferLen = sb_loc_res.length();
		// An unchanged point only bumps the count field of the last record, e.g. "…,1|" becomes
		// "…,2|"; the bump is skipped while the buffer holds 30 characters or fewer.
		if (bufferLen > 0
				&& lastLong.equals(currentLong)
				&& lastLat.equals(currentLat)
				&& lastZ.equals(currentZ))// 上个点和这个点没有变化，计算一段时间点不动
		{
			try {
				if (bufferLen > 30) {
					int num = Integer.valueOf(sb_loc_res.substring(
							sb_loc_res.lastIndexOf(",") + 1,
							sb_loc_res.lastIndexOf("|")));
					sb_loc_res.replace(sb_loc_res.lastIndexOf(",") + 1,
							sb_loc_res.lastIndexOf("|"), "" + (num + 1));
					Log.e(TAG, sb_loc_res.toString());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			sb_loc_res.append(currentLong + ",");
			sb_loc_res.append(currentLat + ",");
			sb_loc_res.append(currentZ + ",");
			sb_loc_res.append(System.currentTimeMillis() + ",");
			sb_loc_res.append("1");
			sb_loc_res.append("|");
			lastLoc = location;
		}

		// Passing UDP_MAX_SIZE triggers an upload at once and restarts the timer, so the next
		// periodic send comes a full interval later.
		if (sb_loc_res.length() > SystemConfig.UDP_MAX_SIZE) {
			sendLocationResult();
			handler_refresh.removeCallbacks(runnable_refresh);
			handler_refresh.postDelayed(runnable_refresh, SystemConfig.UDP_INTERVAL);
		}
		return lastLoc;
	}
}
