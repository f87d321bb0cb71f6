/*
 * Hosts an indoor map SDK's root fragment and decides what the SDK shows once its map data has
 * loaded. initVariables reads the target point and an optional building id from an ACTION_VIEW
 * link. initViews sets the SDK parameters, registers the listener, adds the root fragment and
 * initializes the SDK with strBDID, either at once or from onRequestPermissionsResult after both
 * permissions are granted. The listener's data-load callback opens a linked point or picks a page
 * from the "id" and "isType" extras, and onBuildingDecided re-initializes the SDK with the chosen
 * building id.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.daxi.share.api.DXShareManager;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.fragment.DaxiMapFragment;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.velsanix.foundation.utils.SystemConfig;
import com.velsanix.map.factory.DXFactoryManager;
import com.jaeger.library.StatusBarUtil;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.api.DXAMapExtension;
import com.evvavio.api.EvvaVio;
import com.evvavio.service.DXBuildingInfo;
import com.evvavio.service.DXLocationPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DaXiMapActivity extends BaseActivity {


    /**
     * True only when the launch intent was ACTION_VIEW with non-null data; the data-load callback
     * then shows the linked point instead of reading the extras.
     */
    boolean isSchema = false;
    /**
     * Raw query-parameter values from the link; any of them is null when the parameter is absent.
     */
    protected String targetLon, targetLat, targetName, targetFloorId;
    private FragmentTransaction transaction;
    private EvvaVio evvaVio;
    /**
     * Static, so it is shared by every instance. A deep link with a bdid parameter overwrites it
     * for the whole process; a link without one leaves it. It is the building used when no
     * building list is decided.
     */
    public static String strBDID = "B000A11DCN";
    private Context mContext;
    private String targetStr = "";
    private String type = "";
    /**
     * Order matters: index 0 must be storage and index 1 location, because initViews and
     * onRequestPermissionsResult check results by position.
     */
    private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void initVariables() {
        mContext = this;

        // Reset on every call, so a normal launch never keeps the link branch.
        isSchema = false;
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                targetLon = uri.getQueryParameter("targetLon");
                targetLat = uri.getQueryParameter("targetLat");
                targetName = uri.getQueryParameter("targetName");
                targetFloorId = uri.getQueryParameter("targetFloorId");
                String bdid = uri.getQueryParameter("bdid");
                if (bdid != null) {
                    strBDID = bdid;
                }
                // The coordinates stay strings until data loads. They are parsed with
                // Double.parseDouble only then; a missing or non-numeric value opens the main page.
                isSchema = true;
            }
        }
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_daxi);
        // "mainPage" opens the main page; any other value, null included, goes on to the map-page
        // or showPoi branch of the data-load callback.
        targetStr = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");



        // When true, the "type" extra is sent as uplocType and a non-link data load opens the map
        // page instead of a point.
        boolean isType = getIntent().getBooleanExtra("isType", false);

        //实例化LocationSDK
        evvaVio = EvvaVio.getInstance();
        evvaVio.setParam("isCrypt", "true");
        evvaVio.setParam("mainCss", "main_blue");
        evvaVio.setParam("Token", "YOUR_DAXI_TOKEN");
        evvaVio.setParam("canShare", "true");
        // With no login token, a fixed user id is sent instead.
        evvaVio.setParam("userId", TextUtils.isEmpty(LoginHelper.getToken()) ? "111111" : LoginHelper.getToken());
        if (isType) {
            evvaVio.setParam("uplocType", type);
        }

        //创建DaxiMapFragment
        DaxiMapFragment fragment = new DaxiMapFragment();
        //设置fragment和hostViewController
        evvaVio.InitWithApp(this, fragment);

        final DXShareManager shareManager = DXShareManager.getInstance();
        // Declared final so the listener's onShareBtnClicked can use this same initialized
        // instance.
        shareManager.Initialize(mContext, "YOUR_SHARE_APP_KEY", "YOUR_SHARE_APP_SECRET");

        //设置LocationSDK监听
        evvaVio.setEvvaVioListener(new EvvaVio.OnEvvaVioListener() {
            @Override
            public boolean onPageGoBack(int currentPage) {
                // Page 1 closes the activity; every page, 1 included, returns false.
                if (currentPage==1){
                    finish();
                }

                Log.e("tyx", String.valueOf(currentPage));
                return false;
            }

            @Override
            public void onMapConfigDataStateChanged(Context context, int dataStatus)
            {

                // Only DATA_LOAD_FROM_LOCAL navigates; the other states only show a toast, and
                // DATA_UPDATE_INIT_FINISHED does nothing.
                if(dataStatus ==SystemConfig.DATA_NOT_EXIST)
                {
                    Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show();
                }
                else if(dataStatus ==SystemConfig.DATA_LOAD_FROM_LOCAL)
                {
                    Toast.makeText(mContext, "数据已下载", Toast.LENGTH_SHORT).show();


                    // For example, targetLon "120.2" and targetLat "30.3" parse to doubles and the
                    // point is shown on targetFloorId with label targetName.
                    if(isSchema){
                        double lon, lat;
                        try {
                            lon = Double.parseDouble(targetLon);
                            lat = Double.parseDouble(targetLat);
                        } catch (NullPointerException | NumberFormatException e) {
                            // Missing or non-numeric coordinates open the main page.
                            evvaVio.showMainPage("");
                            return;
                        }
                        evvaVio.showPoi(targetFloorId,lon,lat,targetName);
                    }
                    else {
                        // Checked in order: "mainPage", then the isType flag, then targetStr taken
                        // as a point id.
                        if (targetStr != null && targetStr.equals("mainPage")) {
                            EvvaVio.getInstance().showMainPage("");
                        } else {

                            if(isType){
                                evvaVio.showMapPage("");
                            }else {


                                evvaVio.showPoi(targetStr);
                            }
                        }
                    }
                }
                else if(dataStatus ==SystemConfig.DATA_UPDATE_FROM_SERVER)
                {
                    Toast.makeText(mContext, "数据已更新", Toast.LENGTH_SHORT).show();
                }
                else if(dataStatus ==SystemConfig.DATA_UPDATING)
                {
                    Toast.makeText(mContext, "数据更新中", Toast.LENGTH_SHORT).show();
                }
                else if(dataStatus ==SystemConfig.DATA_UPDATE_INIT_FINISHED)
                {

                }

            }

            @Override
            public void onDidEnterRegion(String regionName) {
                String text = "\u6769\ufffd\ufffd\ufffd\ufffd" + regionName;
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDidExitRegion(String regionName) {
                String text = "\u7ec2\u8bf2\ufffd\ufffd" + regionName;
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPositionChanged(DXLocationPoint location) {
                location.getLatitude();
                location.getLongitude();
                location.getType();
                location.getFlootId();
                Log.e("tyx", "onPositionChanged");
            }

            @Override
            public void onShareBtnClicked(String title, HashMap<String, String> dict) {
                // Forwards the SDK's title and dictionary unchanged, with null as the third
                // argument and a fixed link label.
                shareManager.Share(title, dict, null, "点击查看位置");
            }

            @Override
            public void onMapControllerInit(DXFactoryManager dxFactoryManager) {
                // Builds the map controller on the factory the SDK passes in.
                DXAMapExtension.getInstance().createAMapController(dxFactoryManager);
            }

            @Override
            public void onLocationManagerInit(DXIntegratedLocationManager dxIntegratedLocationManager) {
                // Attaches location to the SDK's integrated location manager in the same way.
                DXAMapExtension.getInstance().createAMapLocation(dxIntegratedLocationManager);
            }

            @Override
            public void onChangeBuildingBtnClicked() {
                Log.e("tyx", "onChangeBuildingBtnClicked");
            }


            @Override
            public void onBuildingDecided(final List<DXBuildingInfo> tempBDList) {
                // One building initializes at once; several open a chooser; an empty list falls
                // back to strBDID.
                if (tempBDList.size() == 1) {
                    DXBuildingInfo bd = tempBDList.get(0);
                    evvaVio.Initialize(bd.getBdid());
                } else if (tempBDList.size() > 1) {
                    // Names are added in list order, so a dialog index maps straight back to the
                    // same entry of tempBDList.
                    List<String> selectList = new ArrayList<String>();
                    for (int i = 0; i < tempBDList.size(); i++) {
                        selectList.add(tempBDList.get(i).getCn_name());
                    }
                    evvaVio.showSelectDialog("请选择车站", selectList, new EvvaVio.DXSelectDialogListener() {
                        @Override
                        public void onSelectChanged(int selectedIndex) {
                            // A negative index initializes nothing, leaving the SDK on its current
                            // building.
                            if(selectedIndex >= 0)
                            {
                                DXBuildingInfo bd = tempBDList.get(selectedIndex);
                                evvaVio.Initialize(bd.getBdid());
                            }
                        }
                    });
                } else {
                    evvaVio.Initialize(DaXiMapActivity.strBDID);
                }
            }
        });

        transaction = getSupportFragmentManager().beginTransaction();
        //将rootFragment加入当前activity
        Fragment rootFragment = evvaVio.getRootFragment();
        // Adds the root fragment to frame_layout the first time; if it is already added, it is
        // only shown, so it is never added twice.
        if (!rootFragment.isAdded()) {
            transaction.add(R.id.frame_layout, rootFragment);
        } else {
            transaction.show(rootFragment);
        }
        transaction.commit();

        //有权限时激活SDK，否则先申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean storageGranted = ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED;
            boolean locationGranted = ContextCompat.checkSelfPermission(this, permission[1]) == PackageManager.PERMISSION_GRANTED;
            if (storageGranted&&locationGranted) {
                evvaVio.Initialize(strBDID);
            } else {
                ActivityCompat.requestPermissions(DaXiMapActivity.this, permission, 2);

            }

        } else {
            evvaVio.Initialize(strBDID);
        }
    }

    @Override
    protected void loadData() {
        // Tints the status bar with the app's main blue; the last argument is the alpha, 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue_main_color), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The length check guards the index reads when the result arrays are empty;
                // anything short of both grants shows a toast and closes the activity.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    evvaVio.Initialize(strBDID);


                } else {
                    ToastUtils.showLongToast("请允许权限!");
                    finish();

                }
                break;

            default:
                break;
        }
    }
}
