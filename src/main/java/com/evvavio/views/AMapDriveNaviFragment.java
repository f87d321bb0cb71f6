/*
 * Hosts an AMapNaviView for turn-by-turn driving and starts navigation when a command arrives.
 * InitializeAMap builds a full-size LinearLayout that holds the navi view and makes this fragment
 * the view's listener. The fragment's lifecycle callbacks are forwarded to that view. runCommand
 * reads a set of routeState flags and starts navigation through DXNaviManager. On either simulated
 * end or arrival it reports the route as finished to EvvaVio and, if bit 0x02 is set, shows a
 * dialog whose buttons send a goBack command; cancelling from the navi view exits EvvaVio.
 */
package com.evvavio.views;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.CommomDialog;
import com.evvavio.service.DXNaviManager;
import com.evvavio.utlis.DXUIViewUtils;

public class AMapDriveNaviFragment extends AMapBaseFragment implements AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    /**
     * Route-state flags parsed in runCommand, of which only bit 0x02 is read here. The default
     * 0x03 has that bit set, but runCommand overwrites the value before navigation starts.
     */
    protected int mRouteState = 0x03;


    @Override
    protected void InitializeMapElements() {

    }

    @Override
    protected void InitializeAMap(Bundle savedInstanceState) {
        LinearLayout naviMapLayout = new LinearLayout(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        naviMapLayout.setLayoutParams(layoutParams);
        naviMapLayout.setVisibility(View.VISIBLE);

        AMapNaviView aMapNaviView = new AMapNaviView(getActivity());
        aMapNaviView.setId(1);
        LinearLayout.LayoutParams naviViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        naviMapLayout.addView(aMapNaviView, naviViewParams);

        this.mAMapNaviView = aMapNaviView;

        // The SDK view follows the MapView lifecycle: it receives onCreate here, and the overrides
        // below forward onResume, onPause and onDestroy to it.
        this.mAMapNaviView.onCreate(savedInstanceState);
        this.mAMapNaviView.setAMapNaviViewListener(this);

        // The wrapping layout, not the navi view itself, becomes the fragment's view in mView.
        mView = naviMapLayout;

    }

    @Override
    protected void InitializeLayout() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mAMapNaviView is set only in InitializeAMap, so this relies on that method having run
        // before the fragment resumes.
        this.mAMapNaviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mAMapNaviView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The navi view was destroyed with the fragment's view in onDestroyView. Destroying the
        // fragment also ends any navigation it started.
        DXNaviManager.getInstance().stopNavi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mAMapNaviView.onDestroy();
    }

    @Override
    public void onNaviCancel() {
        // The navi view's cancel action closes EvvaVio as a whole rather than only this fragment.
        EvvaVio.getInstance().Exit();
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {


    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }


    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviViewLoaded() {
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    /**
     * Shows the end-of-navigation dialog. which identifies the pressed button, and the base
     * listener's OnClick runs before the goBack command is sent through EvvaVio.
     */
    public void showNaviFinishedDialog()
    {
        new CommomDialog(getActivity(), "本次导航结束", "退出", "返回首页", new CommomDialog.OnButtonClickListener() {
            @Override
            public void OnClick(final CommomDialog dialog,final int which) {
                super.OnClick(dialog,which);
                if(which == 0)
                {
                    EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand("goBack"));
                }
                else
                {
                    EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand("goBack"));
                }
            }
        }).show();
    }


    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void runCommand(Bundle bundle) {
        // routeState bit 0x02: show the finished dialog when navigation ends
        if(bundle == null)
            bundle = getArguments();

        // A null bundle falls back to the fragment arguments, which must then hold routeState as a
        // string of decimal digits. For example, "3" keeps bit 0x02 and shows the dialog, while
        // "1" does not; a missing key gives null and Integer.parseInt throws
        // NumberFormatException.
        String routeState = bundle.getString("routeState");
        this.mRouteState = Integer.parseInt(routeState);

        // Both end callbacks read mRouteState when they fire, not when startNavi is called, so a
        // later runCommand changes whether the dialog appears.
        DXNaviManager.getInstance().startNavi(1, new DXNaviManager.OnDXMapNaviListener() {
            @Override
            public void onDXNaviEndEmulatorNavi() {
                EvvaVio.getInstance().MapRouteFinished();
                if((mRouteState & 0x02) != 0)
                {
                    showNaviFinishedDialog();
                }
            }

            @Override
            public void onDXNaviArriveDestination() {
                EvvaVio.getInstance().MapRouteFinished();
                if((mRouteState & 0x02) != 0)
                {
                    showNaviFinishedDialog();
                }
            }
        });
    }
}
