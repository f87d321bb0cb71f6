/*
 * Acts as the single entry point a host app uses to run the indoor map, its location services and
 * its page commands. The instance is created on first use. InitWithApp must come first, because it
 * stores the activity and root fragment that later steps read. Initialize waits for AppConfig,
 * starts location once, then either runs an automatic building check or calls launch. launch
 * builds the map the first time and resets it on later calls. Map data states come back through
 * mMapManagerHandler. Location callbacks are turned into map updates and listener events, and
 * OnReceiveCommand sends string-list commands to DXMapAPI.
 */
package com.evvavio.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.velsanix.application.LocationManagerApplication;
import com.velsanix.foundation.utils.AppConfig;
import com.velsanix.foundation.utils.CrashHandler;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.foundation.utils.SystemConfig;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.fragment.NavigationFragmentListener;
import com.velsanix.map.interfaces.DXCommandInvokeInterface;
import com.velsanix.map.interfaces.DXIndoorMapParams;
import com.velsanix.map.interfaces.DXMapManager;
import com.velsanix.map.interfaces.MapController;
import com.velsanix.navigation.location.common.PositionResult;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationListener;
import com.soldalix.DXLocationResult;
import com.evvavio.dialog.DXPopupWindow;
import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.mapstate.MapDefaultState;
import com.evvavio.mapstate.MapScanState;
import com.evvavio.mapstate.MapStateClass;
import com.evvavio.service.DXBuildingInfo;
import com.evvavio.service.DXLocationPoint;
import com.evvavio.service.DXNaviManager;
import com.evvavio.utlis.DXUIViewUtils;
import com.evvavio.utlis.NewTTSController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvvaVio implements DXCommandInvokeInterface,  NavigationFragmentListener, BuildingAutoCheckListener
{
	private static EvvaVio mEvvaVio = null;
	
	/**
	 * Public codes for map data states and page states, offered to callers of this API.
	 */
	public static int DATA_LOAD_FROM_LOCAL       = 0;
	public static int DATA_UPDATE_FROM_SERVER    = 1;   // data need update
	public static int DATA_NOT_EXIST             = -1;  // data not exist
	public static int NETWORK_CONNECTING_ERROR   = 3;   // connect or some exception
	public static int DATA_UPDATING              = 2;   // data updating
	public static int NAVIGATION                 = 9;
	public static int POP_BACK_WINDOW            = 4;
	public static int PAGE_STATUS_CHANGED        = 5;
	public static int VIEW_MAP                   = 6;
	public static int VIEW_POI                   = 7;
	public static int VIEW_ROUTE                 = 8;
	public static int PAGE_STATUS_MAIN           = 9;
	public static int PAGE_STATUS_SEARCH         = 10;
	public static int PAGE_STATUS_RESULT         = 11;
	public static int PAGE_STATUS_VIEW_MAP       = 12;
	public static int PAGE_STATUS_VIEW_POI       = 13;
	public static int PAGE_STATUS_VIEW_ROUTE     = 14;
	public static int PAGE_STATUS_NAVIGATION     = 15;

	/**
	 * Becomes true after the first launch builds the map; every later launch resets the existing
	 * map instead of building it again.
	 */
	private boolean mInitialize                  = false;
	/**
	 * Set only at the end of InitializeLocation, after the listener is registered and outdoor
	 * location has started, so repeat calls return early.
	 */
	private boolean misInitializeLocaiton        = false;
	private FragmentActivity mActivity           = null;
	/**
	 * Also the anchor for the popup in showSelectDialog; InitWithApp puts an empty Fragment here
	 * when the caller passes null.
	 */
	private Fragment mRootFragment               = null;
	public OnEvvaVioListener                 mEvvaVioListener = null;
	/**
	 * Cached DXMapAPI singleton that all command handling and navigation calls go through.
	 */
	private DXMapAPI mMapAPI                     = DXMapAPI.getInstance();
	public HashMap<String, String> mSubwayStationMap      = new HashMap<String, String>();
	/**
	 * Created the first time Initialize gets an empty id, then reused for every later automatic
	 * check.
	 */
	private BuildingAutoChecker mBuildingChecker = null;
	AppConfig appConfig;

	public void setEvvaVioListener(OnEvvaVioListener listener)
	{
		mEvvaVioListener = listener;
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static EvvaVio getInstance()
	{
		if (mEvvaVio == null)
		{
			mEvvaVio = new EvvaVio();
		}
		return mEvvaVio;
	}

	/**
	 * The start of an automatic check needs no action here; only the finished result is passed on
	 * to the host.
	 */
	@Override
	public void OnBuildingAutoCheckStarted()
	{
	}
	
	/**
	 * get root fragment from the map controller.
	 * @return
	 */
	public Fragment getRootFragment()
	{
		// Returns whatever InitWithApp handed to the controller: the caller's fragment or the
		// empty one made in its place.
		return MapController.getInstance().getRootFragment();
	}
	
	/**
	 * initialize indoor module, map component and indoor location component.
	 */
	private void InitializeMap()
	{
		// create map controller
		MapController controller = MapController.getInstance();
		
		// register indoor map 
		controller.registerIndoorMap();
			
		// The controller also receives indoor location events directly, in addition to the
		// converted positions sent from InitializeLocation's listener.
		DXIntegratedLocationManager.getInstance().setIndoorLocationListener(controller);
		
		DXFactoryManager factoryManager = DXFactoryManager.getInstance();
		// Lets the host use the factory manager right after the indoor map is registered and
		// before launch asks DXMapManager for building data.
		if(mEvvaVioListener != null)
			mEvvaVioListener.onMapControllerInit(factoryManager);
	}
	
	/**
	 * initialize location now.
	 */
	private void InitializeLocation()
	{
		// Returns early so a second Initialize or building switch does not register another
		// listener or restart outdoor location.
		if(misInitializeLocaiton)
			return;   // note should not repeat.
		
		DXIntegratedLocationManager.getInstance().initialize();
		
		if(mEvvaVioListener != null )
		{
			// The host sees the manager already initialized but before this class installs its own
			// location listener.
			mEvvaVioListener.onLocationManagerInit(DXIntegratedLocationManager.getInstance());
		}
		
		DXIntegratedLocationManager.getInstance().setLocationListener(new DXLocationListener() {
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			
			@Override
			public void onProviderEnabled(String provider) {
			}
			
			@Override
			public void onProviderDisabled(String provider) {
			}
			
			@Override
			public void onCreate() {
			}
			
			@Override
			public void onLocationChanged(DXLocationResult result) {
				// Each fix goes two ways: a PositionResult for the map and a DXLocationPoint for
				// the host. Accuracy is cut to an int, so 3.7 becomes 3.
				PositionResult pos = new PositionResult(result.longitude, 
		                                                result.latitude, 
		                                                result.Z, 
		                                                result.mHeading, 
		                                                (int)(result.Accuracy));
				pos.mIsIndoor = result.isIndoor();
				pos.mRealX = result.mRealX;
				pos.mRealY = result.mRealY;
				pos.mTargetX = result.mTargetX;
				pos.mTargetY = result.mTargetY;
				MapController.getInstance().onIndoorLocationUpdate(pos);
				
				
				DXLocationPoint point = new DXLocationPoint();
				point.setLongitude(result.longitude);
				point.setLatitude(result.latitude);
				point.setMagneticHeading(result.mHeading);
				point.setType(result.type);
				// Type 0 gets an empty floor id. Type 1 looks up the floor by the string form of
				// Z, so that key must match how mLocatingMap was filled. A missing floor also
				// gives an empty id, and any other type leaves the floor id unset.
				if(point.getType() == 0)
				{
					point.setFlootId("");
				}
				else if(point.getType() == 1)
				{
					String localKey = "" + result.Z;
					InOutDoorConfig.DXFloorObject floor = InOutDoorConfig.getInstance().mLocatingMap.get(localKey);
					if(floor != null)
					{
						point.setFlootId(floor.floorID);
					}
					else 
					{
						point.setFlootId("");
					};
				}
						
				if(mEvvaVioListener != null)
				{
					mEvvaVioListener.onPositionChanged(point);
				}
			}
			
			@Override
			public void onLocationTypeChanged(int fromType, int toType) {
				// Location type changes skip the host listener and go straight to the map state
				// machine.
				HandleLocationTypeChangedEvent(fromType, toType);
			}

			@Override
			public void onDidEnterRegion(String region) {
				// The region arrives as JSON text and only its "name" is sent on. An empty or
				// missing name is dropped, and bad JSON is printed and otherwise ignored.
				if((region == null) || ("".equals(region)))
					return;
				
				try {
					JSONObject json = new JSONObject(region);
					String name = json.optString("name");
					if((name != null) && (!"".equals(name)))
					{
						if(mEvvaVioListener != null)
							mEvvaVioListener.onDidEnterRegion(name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onDidExitRegion(String region) {
				// Works the same way as the enter case: only a non-empty "name" from the JSON text
				// reaches the host.
				if((region == null) || ("".equals(region)))
					return;
				
				try {
					JSONObject json = new JSONObject(region);
					String name = json.optString("name");
					if((name != null) && (!"".equals(name)))
					{
						if(mEvvaVioListener != null)
							mEvvaVioListener.onDidExitRegion(name);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		// Outdoor location starts for every setup. defaultCreateMap may stop it later, once the
		// building's config turns outdoor off.
		DXIntegratedLocationManager.getInstance().startOutdoorLocation();
		
		misInitializeLocaiton = true;
	}
	
	/**
	 * Builds the path external storage, then indoor_navi, map_data, the current bdid and
	 * io_navi.json, joined by SystemConfig.SEPARATOR. It relies on launch having set DXMapAPI's
	 * bdid.
	 */
	private void defaultCreateMap()
	{
		StringBuilder dir = new StringBuilder();
		dir.append(Environment.getExternalStorageDirectory().toString());
		dir.append(SystemConfig.SEPARATOR);
		dir.append("indoor_navi");
		dir.append(SystemConfig.SEPARATOR);
		dir.append("map_data");
		dir.append(SystemConfig.SEPARATOR);
		dir.append(DXMapAPI.getInstance().bdid);
		dir.append(SystemConfig.SEPARATOR);
		dir.append("io_navi.json");
		
		try 
		{
			// Everything after the parse depends on it: if the file is missing or unreadable, the
			// error is printed and indoor location is never started for this building.
			InOutDoorConfig.getInstance().ParseFromFile(dir.toString());
			DXIntegratedLocationManager.getInstance().mCityName = InOutDoorConfig.getInstance().mCityName;
			
			// The building's config decides whether outdoor location keeps running;
			// DXIndoorMapParams.canGoOut is given the same flag below.
			if(InOutDoorConfig.getInstance().mEnableOutdoor)
				DXIntegratedLocationManager.getInstance().startOutdoorLocation();
			else 
				DXIntegratedLocationManager.getInstance().stopOutdoorLocation();
			
			DXIntegratedLocationManager.getInstance().startIndoorLocation(DXMapAPI.getInstance().bdid);
			
			DXIndoorMapParams.getInstance().setCanGoOut(InOutDoorConfig.getInstance().mEnableOutdoor);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A Handler made with no arguments runs on the looper of the thread that builds this instance.
	 * DXMapManager reports each data state code here.
	 */
	@SuppressLint("HandlerLeak")
	Handler mMapManagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// Only a local-data result builds the map from the saved config. Every code, this one
			// included, is then passed to the host, after any map setup is done.
			if(msg.what == SystemConfig.DATA_LOAD_FROM_LOCAL)
			{
				defaultCreateMap();   // default initialization operation;
			}
			
			if(mEvvaVioListener != null)
				mEvvaVioListener.onMapConfigDataStateChanged(mActivity, msg.what);
		};
	};
	
	/**
	 * initialize application
	 * @param activity
	 * @param root
	 */
	public void InitWithApp(FragmentActivity activity, Fragment root)
	{
		// Must run before Initialize: the building checker and the data-state callback both read
		// mActivity.
		mActivity = activity;
		if(root == null)
			mRootFragment = new Fragment();
		else 
			mRootFragment = root;
		
		// These helpers keep the activity as their context, so they must be set before map or
		// navigation code that draws or speaks.
		DXUIViewUtils.setContext(activity);
		DXBitmapFactory.getInstance().setContext(activity);
		DXNaviManager.getInstance().initialize(activity);
		NewTTSController.getInstance().initialize(activity);
		LocationManagerApplication.setContext(mActivity);
		
		MapController controller = MapController.getInstance();
		// The controller sends JS commands to OnReceiveCommand and fragment switches to
		// OnActiveFragmentChanged on this instance.
		controller.Initialite(this, mActivity, mRootFragment);
		controller.setNavigationFragmentListener(this);
		
		// The crash handler gets the application context rather than the activity; it writes a log
		// file only in debug builds.
		CrashHandler crashHandler = CrashHandler.getInstance();  
	    crashHandler.init(mActivity.getApplicationContext());  
	  
	    if(SystemConfig.mIsDebug)
	    	crashHandler.writeLogFile();
	}

	/**
	 * initialize indoor module with bdid
	 * @param bdid
	 */
	public void Initialize(final String bdid)
	{
		// The first call loads AppConfig with the token and user id from DXIndoorMapParams, so
		// setParam("Token") and setParam("userId") should come first. If loading fails, nothing
		// more happens and no callback is made.
		if(!AppConfig.getInstance().getIsInit())
		{
			AppConfig.getInstance().Initialize(DXIndoorMapParams.getInstance().getToken(), DXIndoorMapParams.getInstance().getUserID(), 
					new AppConfig.AppConfigLoadListener() {
				
				@Override
				public void onDataLoaded(boolean loaded) {
					
					if(!loaded)
						return;
					
					innerInitialize(bdid);
				}
			});
		}
		else 
		{
			innerInitialize(bdid);
		}
	}
	
	private void innerInitialize(String id)
	{	
		// Location starts before a building is chosen, so the automatic check can use the current
		// position.
		InitializeLocation();
		
		// An empty id starts the automatic building check, whose result reaches the host through
		// OnBuildingAutoCheckFinished; any other id loads that building at once.
		if(id.length() == 0)
		{
			if(mBuildingChecker == null)
			{
				mBuildingChecker = new BuildingAutoChecker(mActivity);
				mBuildingChecker.SetBuildingAutoCheckListener(this);
			}
			mBuildingChecker.StartBuildingCheck();
		}
		else 
			launch(id);
	}
	
	/**
	 * load the building with the given bdid
	 * @param bdid
	 */
	public void launch(String bdid)
	{
		// The bdid is stored both in DXMapAPI, where defaultCreateMap builds its file path, and in
		// the map params. The in/outdoor config is cleared so the old building's floors do not
		// carry over.
		DXMapAPI.getInstance().bdid = bdid;
		DXIndoorMapParams.getInstance().setBDID(bdid);
		InOutDoorConfig.getInstance().reset();
		
		if(!mInitialize)
		{
			InitializeMap();
			mInitialize = true;
		}
		else 
		{
			MapController.getInstance().resetMap();
		}
		
		// Passes the handler that will receive this building's data state codes, which in turn
		// drive defaultCreateMap.
		DXMapManager.getInstance().initialize(bdid, mMapManagerHandler);
	}
	
	/**
	 * set init parameter
	 * @param key
	 * @param value
	 */
	public void setParam(String key, String value)
	{
            // Keys are matched ignoring case. For flags, only "true" in any case gives true; any
            // other value, null included, gives false. Unknown keys are ignored.
            if ("isCrypt".equalsIgnoreCase(key))
            {
		boolean isCrypt = "true".equalsIgnoreCase(value);
		// isCrypt is set on a static field rather than through the params instance, so it affects
		// all users of DXIndoorMapParams.
		DXIndoorMapParams.isCrypt = isCrypt;
            }
            else if ("simulate".equalsIgnoreCase(key))
            {
		boolean isSimulate = "true".equalsIgnoreCase(value);
		DXIndoorMapParams.getInstance().setIsSimulate(isSimulate);
            }
            else if ("Token".equalsIgnoreCase(key))
            {
		DXIndoorMapParams.getInstance().setToken(value);
            }
            else if ("AutoNavigation".equalsIgnoreCase(key))
            {
		boolean autoNavigation = "true".equalsIgnoreCase(value);
		DXIndoorMapParams.getInstance().setAutoNavigation(autoNavigation);
            }
            else if ("wbrs".equalsIgnoreCase(key))
            {
		boolean isRes = "true".equalsIgnoreCase(value);
		DXIndoorMapParams.getInstance().setIsWebRes(isRes);
            }
            else if ("logLevel".equalsIgnoreCase(key))
            {
                // A value that is not a whole number makes Integer.parseInt throw
                // NumberFormatException to the caller.
                int level = Integer.parseInt(value);
                DXIndoorMapParams.getInstance().setLogLevel(level);
            }
            else if ("userId".equalsIgnoreCase(key))
            {
                DXIndoorMapParams.getInstance().setUserID(value);
            }
            else if ("mainCss".equalsIgnoreCase(key))
            {
                DXIndoorMapParams.getInstance().setMainCss(value);
            }
            else if ("canShare".equalsIgnoreCase(key))
            {
                boolean canshare = "true".equalsIgnoreCase(value);
                DXIndoorMapParams.getInstance().setCanShare(canshare);
            }
            else if("uplocType".equalsIgnoreCase(key))
            {
            	DXIndoorMapParams.getInstance().setUplocType(value);
            }
		
	}
	

	/**
	 * show main page
	 * @param param
	 */
	public void showMainPage(String param)
	{
		DXMapAPI.getInstance().showMainPage(param);
	}
	
	/**
	 * show map page
	 * @param param
	 */
	public void showMapPage(String param)
	{
		DXMapAPI.getInstance().showMap();
	}
	
	/**
	 * start navigation
	 * @param param
	 */
	public void startNavigation(String param)
	{
		// The route is worked out from the current position to the target described by param.
		DXMapAPI.getInstance().calculateRouteFromCurrentLocation(param);
	}
	
	
	public void startNavigation(double lng, double lat, String fid, String name)
	{
		DXMapAPI.getInstance().calculateRouteFromCurrentLocation( lng,  lat,  fid,  name);
	}
	
	/**
	 * show poi
	 * @param param
	 */
	public void showPoi(String param)
	{
		DXMapAPI.getInstance().showPoi(param);
	}
	
	public void showPoi(String floorsid , double x , double y , String poiname)
	{
		DXMapAPI.getInstance().showIndoorPoi(floorsid,x,y,poiname);
	}
	
	public void showRouteToPoi(String floorsid , String poiname , double x , double y , String startFloorId)
	{
		DXMapAPI.getInstance().showRouteToIndoorPoi(floorsid,poiname,x,y,startFloorId);
	}
	
	/**
	 * Element 0 names the command and the rest are positional string arguments, so a missing
	 * element throws IndexOutOfBoundsException. The first names are matched with case; the last
	 * four ignore case. Unknown commands do nothing.
	 */
	@Override
	public void OnReceiveCommand(ArrayList<String> cmd) 
	{
		// how to design commands.
		// 1, cmd: "openMap"
		if (cmd.get(0).equals("openMap"))
		{
			mMapAPI.setCameraAttachMode(1);
			mMapAPI.showMap();   // the first element is always the command
		}
		// 2, cmd: "toOutDoorMap" && cmd: "lat" && cmd: "lon" && cmd: "zoom"
		else if (cmd.get(0).equals("toOutDoorMap"))
		{
			// Arguments are lat, lon, then zoom. Zoom is parsed as a double and cut to an int, so
			// "16.8" gives 16.
			double lat = Double.parseDouble(cmd.get(1));
			double lon = Double.parseDouble(cmd.get(2));
			int zoom = (int) Double.parseDouble(cmd.get(3));
			mMapAPI.setCameraAttachMode(1);
			mMapAPI.showMap(lat, lon, zoom, 0.0, "", false);
		}
		// 3, cmd: "toLocate" && cmd : cam"
		else if (cmd.get(0).equals("toLocate"))
		{
			// A camera mode of 0 is raised to 1 before it is applied.
			int cam = Integer.parseInt(cmd.get(1));
			if(cam == 0)
				cam = 1;
			mMapAPI.setCameraAttachMode(cam);    // to change attach mode to see change map mode;
			mMapAPI.onCameraAttachModeButtonClick();
		}
		// 3, cmd: "outdoorToLocate", JSCall Java, record last locating cam mode.
		else if(cmd.get(0).equals("outdoorToLocate"))
		{
			int cam = Integer.parseInt(cmd.get(1));
			mMapAPI.setCameraAttachMode(cam);
			// Indoors, this acts like a location type change from 0 to 3; outdoors, it acts like
			// the outdoor locate button.
			if(DXIntegratedLocationManager.getInstance().isIndoor())
				mMapAPI.HandleLocationTypeChangedEvent(0, 3);
			else 
			    mMapAPI.onOutdoorCameraAttachModeButtonClick();
		}
		else if(cmd.get(0).equals("locationModeChanged"))
		{
			// ignored
		}
		else if (cmd.get(0).equals("showPoi"))
		{
			// Element 6 is read first, so even an indoor showPoi needs seven elements. Outdoor
			// POIs use elements 4 and 5 as strings and elements 2 and 3 as coordinates; indoor
			// ones use only element 1.
			if("outdoorpoi".equalsIgnoreCase(cmd.get(6)))
			{
				mMapAPI.showPoi(cmd.get(4), cmd.get(5), Double.valueOf(cmd.get(2)).doubleValue(), Double.valueOf(cmd.get(3)).doubleValue());
			}
			else 
			    mMapAPI.showPoi(cmd.get(1));
		}
		else if (cmd.get(0).equals("inputStartPosition"))
		{
			mMapAPI.showPointSelectPage();
		}
		else if (cmd.get(0).equals("takeToThere"))
		{
			// Arguments in order: target name, x, y, target floor, start floor, start name.
			String poiname = cmd.get(1);
			double x = Double.parseDouble(cmd.get(2));
			double y = Double.parseDouble(cmd.get(3));
			String floorId = cmd.get(4);
			String startFloorId = cmd.get(5);
			String startPoiname = cmd.get(6);
			
			// The route starts from the current position when outdoor is allowed or the user is
			// indoors; otherwise it starts from the default location.
			if((InOutDoorConfig.getInstance().mEnableOutdoor) 
					|| (DXIntegratedLocationManager.getInstance().isIndoor()))
			{
				mMapAPI.calculateRouteFromCurrentLocation(poiname, x, y, floorId, startFloorId, startPoiname);
			}
			else 
			{
				mMapAPI.calculateRouteFromDefaultLocation(poiname, x, y, floorId, startFloorId, startPoiname);
			}
		}
		else if (cmd.get(0).equals("startNavigation"))
		{
			mMapAPI.startNavigation();
		}
		else if (cmd.get(0).equals("startSimulate"))
		{
			mMapAPI.startSimulate();
		}
		else if (cmd.get(0).equals("goBack"))
		{
			mMapAPI.goBack(true);    // it is call in JS, goBack we do not let android do it.
		}
		else if (cmd.get(0).equals("onGoBack"))    // when js goBack complete or activeLocation , it will call onGoBack
		{
			if(mEvvaVioListener != null)
			{
				// The state is parsed only when a listener is set, so with no listener a bad
				// number is never read.
				int state = Integer.parseInt(cmd.get(1));
				mEvvaVioListener.onPageGoBack(state);
			}
		}
		else if (cmd.get(0).equals("onNavigationFinished"))
		{
			MapRouteFinished();  // call when cancel or finish navigation
		}
		else if (cmd.get(0).equalsIgnoreCase("selectStartPoint"))
		{
			MapController.getInstance().activeChildFragment("selectStartPoint", null);
		}
		else if (cmd.get(0).equalsIgnoreCase("sharedMyPos"))
		{
			// Stores lon, lat, floor id and name as the start position before asking the map state
			// to share it.
			mMapAPI.startPosLon = Double.parseDouble(cmd.get(1));
			mMapAPI.startPosLat = Double.parseDouble(cmd.get(2));
			mMapAPI.startFLID = cmd.get(3);
			mMapAPI.startPoiName = cmd.get(4);
			mMapAPI.HandleMapStateShareEvent();
		}
		else if (cmd.get(0).equalsIgnoreCase("InitFinshed")){
			// Tells the host the page finished loading, using the same data state callback as the
			// map manager handler.
			if(mEvvaVioListener != null)
				mEvvaVioListener.onMapConfigDataStateChanged(mActivity, SystemConfig.DATA_UPDATE_INIT_FINISHED);
		}
		else if(cmd.get(0).equalsIgnoreCase("changeBuilding"))
		{
			// Only when a host listener exists does the map go back before the host is told to
			// change building.
			if(mEvvaVioListener != null)
			{
				mMapAPI.goBack(true);
				mEvvaVioListener.onChangeBuildingBtnClicked();
			}
		}
	}
	
	public int goBack()
	{
		// Passes false, unlike Exit and the JS goBack command, and returns the map API's result.
		return mMapAPI.goBack(false);
	}
	
	public void Exit()
	{
		// Goes back, switches to the default map state, then runs its start handling, in that
		// order.
		mMapAPI.goBack(true);
		mMapAPI.switchMapState(new MapDefaultState());
		mMapAPI.HandleStartState();
	}
	
	/**
	 * deal with map route finished
	 */
	public void MapRouteFinished()
	{
		mMapAPI.HandleMapRouteFinished();
	}
	
	public void ForceLocationTypeChanged(boolean isIndoor, Bundle param)
	{
		mMapAPI.ForceLocationTypeChanged(isIndoor, param);
	}
	
	public void HandlePositionChangedEvent(DXLocationResult result)
	{
		mMapAPI.HandlePositionChangedEvent(result);
	}
	
	public void HandleLocationTypeChangedEvent(int fromType, int toType)
	{
		mMapAPI.HandleLocationTypeChangedEvent(fromType, toType);
	}

	@Override
	public void OnActiveFragmentChanged(Fragment fragment) 
	{
		// With no current map state, no switch happens.
		MapStateClass clazz = mMapAPI.getCurrentState();
		if(clazz == null)
			return;
		
		// Returning to the main page while scanning goes back to the default state. "2dmap" needs
		// the fragment's page name to be "mappage", and that cast runs only after the tag matches,
		// because of short-circuit evaluation.
		if (("mainpage".equalsIgnoreCase(fragment.getTag())) && (clazz.getClass() == MapScanState.class))
		{
			/*switch to MapDefaultState*/
			mMapAPI.switchMapState(new MapDefaultState());
		}
		
		if(("2dmap".equalsIgnoreCase(fragment.getTag())) && ("mappage".equalsIgnoreCase(((DXBaseFragment)fragment).mPageName)))
		{
			mMapAPI.switchMapState(new MapScanState());
		}
		
		if (("amap".equalsIgnoreCase(fragment.getTag())))
		{
			mMapAPI.switchMapState(new MapScanState());
		}
	}
	
	public void showSelectDialog(String title, List<String> strList, DXSelectDialogListener listener)
	{
		// The popup is centred over the root fragment's view, which getView returns only after
		// that fragment has created its view.
		new DXPopupWindow(mRootFragment, strList, title, listener).showAtLocation(mRootFragment.getView(), Gravity.CENTER, 0, 0);
	}
	
	public interface DXSelectDialogListener
	{
		/**
		 * Receives the index of the chosen entry in the list given to showSelectDialog.
		 */
		void onSelectChanged(int position);
	}
	
	/**
	 * Host callbacks. Every call in this class checks for a null listener first, so a host may
	 * leave it unset. With a given bdid, onLocationManagerInit comes before onMapControllerInit.
	 */
	public interface OnEvvaVioListener
	{
		/**
		 * location SDK init location manager
		 * @param manager, the integrated location manager instance
		 */
		abstract void onLocationManagerInit(DXIntegratedLocationManager manager);
		
		/**
		 * location SDK init factory manager
		 * @param factoryManager, dependence on factory mode.
		 */
		abstract void onMapControllerInit(DXFactoryManager factoryManager);
		
		/**
		 * called when the location changes
		 * @param location
		 */
		abstract void onPositionChanged(DXLocationPoint location);
		
		abstract void onChangeBuildingBtnClicked();
		
		/**
		 * user has gone back
		 * @param state
		 */
		abstract boolean onPageGoBack(int state);
		
		abstract void onBuildingDecided(List<DXBuildingInfo> buildings);
		
		/**
		 * map configure data state changed
		 * @param state
		 */
		abstract void onMapConfigDataStateChanged(Context context, int state);
		
		abstract void onDidEnterRegion(String name);
		
		abstract void onDidExitRegion(String name);
		
		abstract void onShareBtnClicked(String title, HashMap<String, String> PositionJson);
	}

	@Override
	public void OnBuildingAutoCheckFinished(List<DXBuildingInfo> infoList) {
		// The list from the automatic check is passed as is; choosing a building from it is left
		// to the host.
		if(mEvvaVioListener != null)
			mEvvaVioListener.onBuildingDecided(infoList);
	}
}
