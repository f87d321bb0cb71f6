/*
 * Shows a bus route on the base map screen. It replaces the base header with a 100dp NaviTipView
 * and adds a 40dp NaviButtonView at the bottom. Each reuses the id the base layout anchors to, so
 * the map and controls attach to these views. runCommand loads a route step from a bundle or the
 * fragment arguments, draws it with a BusRouteOverlay on aMap, and fills both texts from the bus
 * path. RouteSmoothListener callbacks then update those texts while the route is followed.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.evvavio.api.EvvaVio;
import com.evvavio.overlay.BusRouteOverlay;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.DXRouteOverlay;
import com.evvavio.overlay.RouteSmoothListener;
import com.evvavio.utlis.AMapUtil;
import com.evvavio.utlis.DXUIViewUtils;
import com.evvavio.views.component.NaviButtonView;
import com.evvavio.views.component.NaviTipView;

/**
 * 公交路线导航
 */
public class AMapBusNaviFragment extends AMapBaseFragment implements AMap.OnMapLoadedListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, RouteSmoothListener
{
	/**
	 * 控件
	 * 顶部导航标题
	 * 底部描述
	 */
	public NaviTipView mNaviTipView;
	public NaviButtonView mNaviButtonView;
	
	public String pathUrlText = "";

	@Override
    public void onResume() {
        super.onResume(); 
    }

    @Override
    public void onPause() {
        super.onPause();
    }    
        
    protected DXNaviPath.DXRouteBusStep dxBusRouteStep = null;  
    protected DXRouteOverlay mRouteOverlay;
    protected BusRouteOverlay routeOverlay = null; 
    /**
     * 顶部导航提示
     */
	@Override
	protected void InitializeLayout() {
		m_relativeLayoutAll = new RelativeLayout(getActivity());
		m_relativeLayoutAll.setId(RELATIVE_ALL_ID);
		// The header height of 100dp plus 12dp, used by the base class as the compass top margin.
		m_title_margin = Dp2Px(112);
        
        mNaviTipView = new NaviTipView(getActivity());
        // Takes RELATIVE_ID so the base map area, laid out BELOW that id, starts under this tip
        // view.
        mNaviTipView.setId(RELATIVE_ID);
        mNaviTipView.setImageSource(DXBitmapFactory.getInstance().loadBitmapNoScale("ab_point_warn_icon.png"));
        
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dp2Px(100));
		m_relativeLayoutAll.addView(mNaviTipView,relativeLayoutParams);
	
		mView = m_relativeLayoutAll;
	}
	
	/***
	 *  底部路线描述和关闭按钮
	 */
	@Override
	protected void InitializeBottomLayout()
	{
        mNaviButtonView = new NaviButtonView(getActivity());
        // Takes TEXTVIEW_BOTTOM_CONTENT_ID so the base location and zoom groups, laid out ABOVE
        // it, sit over this bar.
        mNaviButtonView.setId(TEXTVIEW_BOTTOM_CONTENT_ID);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT, 
        		Dp2Px(40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        mNaviButtonView.setTextColor(Color.GREEN);
        mNaviButtonView.setImageSource(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_close.png"));
        mNaviButtonView.setNaviButtonListener(new NaviButtonView.NaviButtonListener() 
        {
			@Override
			public void OnNaviButtonClicked() 
			{
			}
        });
        
        m_relativeLayoutAll.addView(mNaviButtonView, layoutParams);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void runCommand(Bundle bundle){
		//顶部标题
		setTitle(InOutDoorConfig.getInstance().mName);
				
        // An explicit bundle takes priority; the runCommand(null) call from onCreateView reads the
        // fragment arguments instead.
        Bundle arguments = (bundle != null)?(bundle):(getArguments());
        dxBusRouteStep = (DXNaviPath.DXRouteBusStep)(arguments.getSerializable("routeStep"));
        // Without a routeStep entry the method stops here, leaving routeOverlay null and both
        // texts unset. The simulation subclass checks routeOverlay for null for this reason.
        if(dxBusRouteStep == null)
            return;    
        
        DXNaviPath.DXBusPath busPath = dxBusRouteStep.mBusPath;
        
        // The overlay draws the step's bus path between its start and end points on the map the
        // base class created.
        routeOverlay = new BusRouteOverlay(this.getActivity() , aMap, dxBusRouteStep.mBusPath,  dxBusRouteStep.mStartPoint.getPosition(), dxBusRouteStep.mEndPoint.getPosition());
        routeOverlay.setNodeIconVisibility(true);
        routeOverlay.setRouteWidth(DXUIViewUtils.Dp2Px(7));
        routeOverlay.zoomToSpan();
        routeOverlay.addToMap();
        
        // Both texts are derived from the same bus path by AMapUtil: a description in the bottom
        // bar and a title in the tip view.
        mNaviButtonView.setText(AMapUtil.getBusPathDes(busPath));        
        mNaviTipView.setText(AMapUtil.getBusPathTitle(busPath));
	}

	/***
   	 * 路径模拟完成
   	 */
    @Override
	public void OnSmoothFinished() {
    	// Notifies EvvaVio first, then shows the finished text in the bottom bar.
    	EvvaVio.getInstance().MapRouteFinished();
        mNaviButtonView.setText("导航结束");
	}

	@Override
	public void OnCurrentRouteUpdated(String text) {
		// Sets the text on the calling thread; the simulation subclass overrides this to post the
		// update to the UI thread.
		mNaviTipView.setText(text);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false lets the map apply its default marker-click behaviour.
		return false;
	}    
}
