/*
 * Builds a map screen entirely in code: a title bar, an AMap map area below it, and overlay
 * controls. The controls are a location button, a normally hidden indoor button, zoom in and out
 * buttons and a compass. onCreateView runs InitializeLayout, InitializeAMap,
 * InitializeBottomLayout and InitializeMapElements in that order, then runCommand(null), and
 * returns mView. Later steps anchor views to ids that earlier steps or subclass overrides assign.
 * The camera attach mode is stored in the DXMapAPI singleton, and the location button icon mirrors
 * it. Lifecycle calls are forwarded to the map view, and pausing also stops speech output through
 * NewTTSController.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.fragment.DXBaseFragment;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationResult;
import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.CommomDialog;
import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.utlis.DXUIViewUtils;
import com.evvavio.utlis.NewTTSController;
import com.evvavio.utlis.ToastUtil;

import java.util.ArrayList;

/**
 * 底图显示
 * 高德底图,定位按钮,放大缩小,指南针
 */
@SuppressLint("NewApi")
public class AMapBaseFragment extends DXBaseFragment {
	//底图
	protected TextureMapView mapView;
	/**
	 * Kept across view recreation. InitializeAMap compares it with the new view's map to decide
	 * whether that map still needs its location style and UI settings applied.
	 */
	protected AMap aMap;
	/**
	 * Bundle saved in onCreate. InitializeAMap is given this one, not the bundle that arrives in
	 * onCreateView.
	 */
	private Bundle mSavedInstanceState;

	//按钮动作监听器
    public interface MapButtonListener
    {
        public void onLocationModeButtonClick();
    }
    MapButtonListener mMapButtonListener = null;
    
    @Override
	public void onResume() {
		super.onResume();
		// mapView stays null until InitializeAMap runs, so lifecycle calls that arrive before a
		// view exists are skipped instead of failing.
		if (mapView != null)
			mapView.onResume();
	}

    @Override
	public void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
    	 //停止播报
    	NewTTSController.getInstance().stopSpeaking();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the map view is destroyed here. The aMap field keeps pointing at the old map until
		// a recreated view replaces it.
		if (mapView != null)
			mapView.onDestroy();
	}

	/**
	 * Requires InitializeMapElements to have created iv_indoor. Hiding uses INVISIBLE rather than
	 * GONE, so the button keeps its space and the location button laid out BELOW it does not move.
	 */
	protected void setIndoorBtnVisible(boolean visible) 
	{
		if(visible)
		{
			iv_indoor.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_indoor.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSavedInstanceState = savedInstanceState;
	}
	
	/**初始化控件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Order matters. InitializeLayout creates m_relativeLayoutAll, which every later step adds
		// to. InitializeBottomLayout must register the TEXTVIEW_BOTTOM_CONTENT_ID view before
		// InitializeMapElements anchors the location and zoom groups ABOVE it.
		InitializeLayout();		
		InitializeAMap(mSavedInstanceState);
		InitializeBottomLayout();
		InitializeMapElements();
		// runCommand comes from DXBaseFragment. Passing null lets overrides such as the bus
		// fragment fall back to getArguments().
		runCommand(null);		
		return mView;
	}
	
	private CommomDialog mExitFragmentComfirmDialog = null;

	/***
	 *  IDs
	 */
	protected int RELATIVE_ALL_ID = 251723777;
	/**
	 * These ids are anchors for RelativeLayout rules: the map area goes BELOW RELATIVE_ID and the
	 * control groups go ABOVE TEXTVIEW_BOTTOM_CONTENT_ID. Subclasses that replace the header or
	 * the bottom bar reuse the same ids so the base layout still attaches to their views.
	 */
	protected int RELATIVE_ID = 251723778;
	protected int IMG_BACK_ID = 251789313;
	protected int TEXTVIEW_TITLE_ID = 251789314;
	protected int TEXTVIEW_BOTTOM_CONTENT_ID = 251789315;
	protected int MAP_VIEW_ID = 251854849;
	
	/***
	 *  Views
	 */
	protected View mView;
	protected RelativeLayout m_relativeLayoutAll;
	protected RelativeLayout rl_map;
	protected ImageView iv_indoor;
	
	protected ImageView iv_location;
	protected  TextView textView_title = null;
	
	protected int id_rl_all = 1;//固定ID，不用动态ID，避免父子关系混乱
	protected int id_rl_gaode = 2;
	protected int id_rl_top_all = 3;
	protected int id_rl_destination = 4;
	protected int id_rl_location  = 5;
	protected int id_rl_zoom = 6;
	
	protected int id_map_gaode = 7;
	protected int id_iv_back = 8;
	protected int id_tv_bjnz = 9;
	protected int id_tv_selectdeStination = 10;
	protected int id_iv_location = 11;
	protected int id_iv_zoom_jia = 12;
	protected int id_iv_zoom_jian= 13;
	protected int id_rl_iv_back = 14;
	protected int id_rl_beijingnanzhan = 15;
	/**
	 * Anchor id for the location button, which is laid out BELOW the indoor button.
	 */
	protected int id_iv_indoor = 999;
	
	/**
	 * Top margin of the compass. InitializeLayout overwrites this default with the header height
	 * plus 12dp: 62dp for the 50dp title bar here, and 112dp for the 100dp tip view in the bus
	 * fragment.
	 */
	protected int m_title_margin = -50;
	
	/**
	 * 初始化控件，先做标题栏
	 */
	protected void InitializeLayout(){		
		// An override of this method must also create m_relativeLayoutAll and set mView, since
		// every later initialisation step and onCreateView depend on both.
		m_relativeLayoutAll = new RelativeLayout(getActivity());
		m_relativeLayoutAll.setId(RELATIVE_ALL_ID);
        
		m_title_margin = Dp2Px(62);

        //标题栏
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setId(RELATIVE_ID);
        relativeLayout.setBackgroundColor(Color.parseColor("#249DDD"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Dp2Px(50));
        relativeLayout.setLayoutParams(layoutParams);
        
        //后退按钮
        RelativeLayout.LayoutParams layoutParams_back = new RelativeLayout.LayoutParams(Dp2Px(26), Dp2Px(26));
        layoutParams_back.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_back.addRule(RelativeLayout.END_OF);
        ImageView img = new ImageView(getActivity());
        img.setId(IMG_BACK_ID);
    	img.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_newback.png"));
    	img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves immediately through EvvaVio, without the confirmation that
				// ExitFragmentWithConfirm asks for.
				EvvaVio.getInstance().Exit();
			}
		});
        layoutParams_back.setMargins(Dp2Px(12), 0, 0, 0);
        relativeLayout.addView(img, layoutParams_back);

        //标题
        RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_title.addRule(RelativeLayout.CENTER_VERTICAL);
        textView_title = new TextView(getActivity());  
        textView_title.setId(TEXTVIEW_TITLE_ID);
        // The initial title comes from the shared InOutDoorConfig; setTitle can replace it later.
        textView_title.setText(InOutDoorConfig.getInstance().mName);  
        textView_title.setTextSize(20);            
        textView_title.setTextColor(Color.parseColor("#ffffff"));
        relativeLayout.addView(textView_title, layoutParams_title);
        
        m_relativeLayoutAll.addView(relativeLayout);

        RelativeLayout rl_xian = new RelativeLayout(getActivity());
        rl_xian.setId(1000);
        rl_xian.setBackgroundColor(Color.parseColor("#00ff20"));
        RelativeLayout.LayoutParams layoutParams_daohang_title = new RelativeLayout.LayoutParams(Dp2Px(50), Dp2Px(50));
        // Placed by rules ABOVE the title bar and against the right edge of the root layout.
        layoutParams_daohang_title.addRule(RelativeLayout.ABOVE, RELATIVE_ID);
        layoutParams_daohang_title.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        m_relativeLayoutAll.addView(rl_xian, layoutParams_daohang_title);
        
        // This root layout is what onCreateView returns.
        mView = m_relativeLayoutAll;
	}
	
	protected void setTitle(String szTitle)
	{
		// Does nothing when textView_title was never created, as in subclasses whose
		// InitializeLayout builds a different header.
		if(null != textView_title){
		   textView_title.setText(szTitle);
		}
	}
	
	/**
	 * 初始化高德底图
	 */
	protected void InitializeAMap(Bundle savedInstanceState){
		/**地图区域Layout
		 */
        rl_map = new RelativeLayout(getActivity());
        // The map area is given its fixed id before being added to the root.
        rl_map.setId(id_rl_gaode);
        ViewGroup.MarginLayoutParams fpLayoutParams = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams
				.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_map.setLayoutParams(fpLayoutParams);
		RelativeLayout.LayoutParams layoutParams_gaode_map = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed BELOW RELATIVE_ID, so the map starts under whichever header view carries that id.
		layoutParams_gaode_map.addRule(RelativeLayout.BELOW, RELATIVE_ID);
		m_relativeLayoutAll.addView(rl_map, layoutParams_gaode_map);
        
		RelativeLayout.LayoutParams mapViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
				.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mapView = new TextureMapView(getActivity());
        mapView.setId(MAP_VIEW_ID); 
        // Receives the bundle stored in onCreate so the map view can restore its state. The AMap
        // view must get onCreate before its map is used.
        mapView.onCreate(savedInstanceState);
        // A view made again for the same fragment has a new map, set up like the first one.
        if (aMap != mapView.getMap()) {
            // The setup below runs only when the map is new to this fragment; otherwise the
            // already-configured aMap is reused as is.
            aMap = mapView.getMap();            
            aMap.setMyLocationEnabled(true);
            MyLocationStyle locationStyle = new MyLocationStyle();
            // Location updates every 2000 ms. LOCATION_ROTATE_NO_CENTER rotates the location dot
            // with the device without moving the camera onto it.
            locationStyle.interval(2000);
            locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);            
            BitmapDescriptor bitmapDescriptor = DXUIViewUtils.getBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54);
            locationStyle.myLocationIcon(bitmapDescriptor);
            // An alpha of 64 out of 255 makes the accuracy circle about 25% opaque.
            locationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
            aMap.setMyLocationStyle(locationStyle);
            aMap.showBuildings(false);
            aMap.setMyLocationEnabled(true);                                                    
            UiSettings mapSet = aMap.getUiSettings();
            mapSet.setLogoBottomMargin(-50);//隐藏logo
            mapSet.setZoomControlsEnabled(false);//隐藏缩放按钮
            mapSet.setCompassEnabled(false);//隐藏指南针,在onCameraChange中获取方向值，然后旋转
        }
        rl_map.addView(mapView, mapViewLp);
        
    	aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() 
        {
			// The listener reads rl_compass_img only when the camera moves. That field is assigned
			// in InitializeMapElements, which runs after this method returns.
			@SuppressLint("NewApi")
			@Override
			public void onCameraChange(CameraPosition cameraPosition) 
			{				
				// Negating the bearing keeps the compass's north on map north. For example, a
				// bearing of 90 degrees rotates the image by -90.
				rl_compass_img.setRotation(-cameraPosition.bearing);
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
			}
		});

	}
	/**
	 * Created in InitializeMapElements and rotated by the camera listener set up in
	 * InitializeAMap.
	 */
	protected ImageView   rl_compass_img;
	
	public int getCameraAttachMode(){
		// The mode lives in the DXMapAPI singleton, so it is shared with other code rather than
		// held by this fragment.
		return DXMapAPI.getInstance().getCameraAttachMode();
	}

	protected int mCameraAttachMode = 0;
	/***
	 * 底图上方定位按钮图标
	 */
	public void updateCameraModeUI(){
		// Modes 0, 1 and 2 select the none, follow and follow-heading icons. Any other value
		// leaves the current icon unchanged.
		int locationmode = DXMapAPI.getInstance().getCameraAttachMode();
		if(locationmode == 0){
			iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_none_2x.png"));				
		}
		else if(locationmode == 1){
			iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_2x.png"));				
		}
		else if(locationmode == 2){
			iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_heading_2x.png"));					
		}	
	}
	/***
	 * 设置定位模式
	 * @param mode
	 */
	public void setCameraAttachMode(int mode){
		// The mode is stored before the UI or map is touched, so getCameraAttachMode already
		// returns it inside the branches below. Values other than 0, 1 and 2 are stored but change
		// nothing else.
		DXMapAPI.getInstance().setCameraAttachMode(mode);
		if(mode == 0){
			iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_none_2x.png"));	
			
            // Mode 0 reapplies to the map, directly, the same my-location style that
            // InitializeAMap sets up.
            aMap.setMyLocationEnabled(true);          
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.interval(2000);
            locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);            
            BitmapDescriptor bitmapDescriptor = DXUIViewUtils.getBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54);
            locationStyle.myLocationIcon(bitmapDescriptor);
            locationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
            aMap.setMyLocationStyle(locationStyle);
		}
		else if(mode == 1){
			iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_2x.png"));	
			// Modes 1 and 2 are handed to EvvaVio as an outdoorToLocate command with the mode
			// appended as a string. For mode 1, the list is createCommand's result plus "1".
			ArrayList<String> commandStrings = DXUIViewUtils.createCommand("outdoorToLocate");
			commandStrings.add(String.valueOf(1));
			EvvaVio.getInstance().OnReceiveCommand(commandStrings);
		}
		else if(mode == 2){
			iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_heading_2x.png"));			
			ArrayList<String> commandStrings = DXUIViewUtils.createCommand("outdoorToLocate");
			commandStrings.add(String.valueOf(2));
			EvvaVio.getInstance().OnReceiveCommand(commandStrings);
		}	
	}
	
	/**
	 * 初始化控件
	 * 放大缩小，定位按钮，指南针
	 */
	protected void InitializeMapElements()
	{        
        // Margins are converted to pixels once here and reused for the controls below.
        int marginBottom = DXUIViewUtils.Dp2Px(10);
        int fine_margin = DXUIViewUtils.Dp2Px(5);
        int location_marginBottom = DXUIViewUtils.Dp2Px(15);
        
        
        //地图当前点获取按钮,底部
        RelativeLayout rl_location = new RelativeLayout(getActivity());    
        rl_location.setId(id_rl_location);
        RelativeLayout.LayoutParams layoutParams_location = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_location.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // TEXTVIEW_BOTTOM_CONTENT_ID belongs to the bottom view a subclass adds in
        // InitializeBottomLayout, which onCreateView runs before this method.
        layoutParams_location.addRule(RelativeLayout.ABOVE, TEXTVIEW_BOTTOM_CONTENT_ID);
        m_relativeLayoutAll.addView(rl_location, layoutParams_location);
        //室内定位按钮
        {
        iv_indoor = new ImageView(getActivity());
        // Starts hidden; setIndoorBtnVisible shows it.
        iv_indoor.setVisibility(View.INVISIBLE);
        iv_indoor.setId(id_iv_indoor);
        iv_indoor.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("to_indoor_map_2x.png"));
        iv_indoor.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
			}
        });
        RelativeLayout.LayoutParams layoutParams_iv_indoor = new RelativeLayout.LayoutParams(
        		DXUIViewUtils.Dp2Px(40), 
        		DXUIViewUtils.Dp2Px(40));
        // The 168dp bottom margin leaves that gap between this button and the location button
        // placed BELOW it.
        layoutParams_iv_indoor.setMargins(DXUIViewUtils.Dp2Px(3), 0, 0, DXUIViewUtils.Dp2Px(168));
        rl_location.addView(iv_indoor, layoutParams_iv_indoor);
        }
        //底图定位按钮
        iv_location = new ImageView(getActivity());
        iv_location.setId(id_iv_location);
        iv_location.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_none_2x.png"));
        iv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Reads the latest result held by the location manager singleton. A null result is
				// reported with a toast, and the camera does not move.
				DXLocationResult loc = DXIntegratedLocationManager.getInstance().mLocationResult;	
				if(loc != null){				
					aMap.reloadMap();
					aMap.runOnDrawFrame();
					// changeLatLng only recentres the camera, keeping the current zoom. The click
					// does not change the camera attach mode.
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(loc.latitude, loc.longitude)));
				}
				else{
					ToastUtil.show(getActivity(), "定位失败");
				}
			}
		});
        /***
         * 定位按钮大小
         */
        RelativeLayout.LayoutParams layoutParams_iv_location = new RelativeLayout.LayoutParams(
        		DXUIViewUtils.Dp2Px(38), 
        		DXUIViewUtils.Dp2Px(38));
        
        layoutParams_iv_location.addRule(RelativeLayout.BELOW, id_iv_indoor);
        layoutParams_iv_location.setMargins(fine_margin, 0, 0, location_marginBottom);
        rl_location.addView(iv_location, layoutParams_iv_location);

        
        /***
         * 地图放大缩小
         */
        RelativeLayout rl_zoom = new RelativeLayout(getActivity());    
        rl_zoom.setId(id_rl_zoom);
        RelativeLayout.LayoutParams layoutParams_zoom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_zoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_zoom.addRule(RelativeLayout.ABOVE, TEXTVIEW_BOTTOM_CONTENT_ID);
        m_relativeLayoutAll.addView(rl_zoom, layoutParams_zoom);
        
        /***
         * 放大
         */
        ImageView iv_zoom_jia = new ImageView(getActivity());
        iv_zoom_jia.setId(id_iv_zoom_jia);
        iv_zoom_jia.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_jia.png"));
        iv_zoom_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/***
				 * 将地图放大一个级别
				 */
	        	aMap.moveCamera(CameraUpdateFactory.zoomIn());
			}
		});
        RelativeLayout.LayoutParams layoutParams_iv_zoom_jia = new RelativeLayout.LayoutParams(
        		DXUIViewUtils.Dp2Px(40), 
        		DXUIViewUtils.Dp2Px(40));
        // The -2px bottom margin here and the -2px top margin on the zoom-out button pull the two
        // buttons together into one column.
        layoutParams_iv_zoom_jia.setMargins(0, 0, fine_margin, -2);
        rl_zoom.addView(iv_zoom_jia, layoutParams_iv_zoom_jia);
        /***
         * 缩小
         */
        ImageView iv_zoom_jian = new ImageView(getActivity());
        iv_zoom_jian.setId(id_iv_zoom_jian);
        iv_zoom_jian.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_jian.png"));
        iv_zoom_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/***
				 * 将地图缩小一个级别
				 */
				aMap.moveCamera(CameraUpdateFactory.zoomOut());
			}
		});
        RelativeLayout.LayoutParams layoutParams_iv_zoom_jian = new RelativeLayout.LayoutParams(
        		DXUIViewUtils.Dp2Px(40), 
        		DXUIViewUtils.Dp2Px(40));
        layoutParams_iv_zoom_jian.addRule(RelativeLayout.BELOW, id_iv_zoom_jia);
        // The 10dp bottom margin lifts the zoom group clear of the bottom view it is anchored
        // above.
        layoutParams_iv_zoom_jian.setMargins(0, -2, fine_margin, marginBottom);
        rl_zoom.addView(iv_zoom_jian, layoutParams_iv_zoom_jian);
        
        /***
         * 指南针
         */
        rl_compass_img = new ImageView(getActivity());
        // The compass bitmap is rotated by the camera listener as the map bearing changes.
        rl_compass_img.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("compass_3x.png"));        
        RelativeLayout.LayoutParams layoutParams_compass = new RelativeLayout.LayoutParams(
        		DXUIViewUtils.Dp2Px(36), 
        		DXUIViewUtils.Dp2Px(36));
        layoutParams_compass.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The top margin comes from m_title_margin, which each InitializeLayout sets to clear its
        // own header.
        layoutParams_compass.setMargins(DXUIViewUtils.Dp2Px(12), m_title_margin, 0, 0);
        layoutParams_compass.addRule(RelativeLayout.BELOW, TEXTVIEW_TITLE_ID);
        m_relativeLayoutAll.addView(rl_compass_img, layoutParams_compass);
 	}

	/**
	 * 带确认的退出
	 * 取消，确定
	 */
	public void ExitFragmentWithConfirm(){
		// Only btnType 1 exits through EvvaVio; any other button only runs the base listener
		// handling. The dialog is kept in a field while shown.
		mExitFragmentComfirmDialog = new CommomDialog(getActivity(),"确定要退出本次导航吗？","取消","确定",new CommomDialog.OnButtonClickListener(){
			@Override
			public void OnClick(CommomDialog dialog,	int btnType){
				super.OnClick(dialog, btnType);
				if(btnType == 1){
					EvvaVio.getInstance().Exit();					
				}
			}
		});
		mExitFragmentComfirmDialog.show(); 
	}
	
	/***
	 * 底部扩展按钮
	 */
	protected void InitializeBottomLayout(){
	}
}
