/*
 * Simulates travel along the bus route drawn by the parent. Path smoothing starts once the overlay
 * exists, stops on pause and resumes on resume. Route text updates are posted to the UI thread.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.evvavio.api.EvvaVio;
import com.evvavio.overlay.RouteSmoothListener;

/**
 * 模拟公交过程
 */
public class AMapBusSimulateFragment extends AMapBusNaviFragment implements RouteSmoothListener
{
	/***
	 *  用于模拟导航  
	 */
	@SuppressLint("NewApi")
	@Override
	public void runCommand(Bundle bundle) 
	{
		// The parent builds routeOverlay; it stays null when no route step was supplied, so
		// smoothing only starts for an existing route.
		super.runCommand(bundle);
		
		/***
		 * 模拟公交
		 */			
		 if(routeOverlay != null)
		 {
			 routeOverlay.StartPathSmooth(this);  
		 }
	}
	
	
    @Override
    public void onResume() {
        super.onResume(); 
        // Resumes the smoothing that onPause stopped.
        if(routeOverlay != null)
			 routeOverlay.ResumePathSmooth();
        		
    }

    @Override
    public void onPause() {
        super.onPause();
    	//模拟路径导航停止
    	if(routeOverlay != null){
    		 routeOverlay.StopPathSmooth();
    	}
    }

    /***
     * 
     * @param text
     */
    @Override
	public void OnCurrentRouteUpdated(String text) 
	{
    	/***
    	 * 回调不在UI线程，切换到UI线程刷新
    	 */
    	UpdateViewPage v = new UpdateViewPage();
    	// Each update gets its own Runnable carrying its text, so a later update cannot change
    	// what an earlier one will show.
    	v.speakText = text;
		getActivity().runOnUiThread(v);		
	}
    
    /**
     * 在主线程刷新提示文字
     */
    class UpdateViewPage implements Runnable
    {
    	public String speakText = "";
		@Override
		public void run() 
		{
			mNaviTipView.setText(speakText);			
		}
    }
	/***
   	 * 路径模拟完成
   	 */
    @Override
	public void OnSmoothFinished() 
	{
    	// Unlike the parent, leaves the bottom bar text unchanged.
    	EvvaVio.getInstance().MapRouteFinished();
	}	
}
