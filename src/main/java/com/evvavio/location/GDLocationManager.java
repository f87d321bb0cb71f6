/*
 * Adapts the AMap location client to the outdoor location manager interface. Initialize stores the
 * listener through the parent and builds a client in high-accuracy, continuous mode with this
 * class as its callback. It must run before start or stop, which use that client. start and stop
 * toggle a flag so that repeated calls do nothing. Each successful fix is copied into a
 * DXLocationResult and forwarded to the listener.
 */
package com.evvavio.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velsanix.application.LocationManagerApplication;
import com.soldalix.DXLocationResult;
import com.soldalix.OutdoorLocationChangedListener;
import com.outdoor.navigation.OutdoorLocationManager;

public class GDLocationManager extends OutdoorLocationManager implements AMapLocationListener {

    //位置sdk
    private AMapLocationClient mLocationClient;
    //位置选项
    private AMapLocationClientOption mLocationOption;


    //是否开启定位这个功能
    private boolean isStartLocaiton = false;

    //初始化
    @Override
    public void Initialize(OutdoorLocationChangedListener listener) {
        super.Initialize(listener);
        initLocation();
    }

    /**
     * 初始化
     */
    private void initLocation(){
        mLocationClient = new AMapLocationClient(LocationManagerApplication.getContext());
        mLocationClient.setLocationListener(this);

        //对其属性进行设置
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy（高精度模式），
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        mLocationClient.setLocationOption(mLocationOption);
        // The client is created but not started, so the flag begins false and the first start()
        // really starts it.
        isStartLocaiton = false;
    }

    //开始位置
    @Override
    public void start(){

        //已经开始了, 就不在继续执行了
        if(isStartLocaiton){
            return;
        }

        // The flag is set before starting, so later start() calls return early until stop() clears
        // it.
        isStartLocaiton = true;
        mLocationClient.startLocation();
    }

    //停止位置
    @Override
    public void stop(){

        //已经停止的, 就不在继续执行了
        if(!isStartLocaiton){
            return;
        }

        isStartLocaiton = false;
        mLocationClient.stopLocation();
    }

    //是否开始位置
    @Override
    public boolean isStartLocation(){
        return isStartLocaiton;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        //空数据
        if(amapLocation==null){
            // A null fix or a non-zero error code is dropped silently; the listener receives
            // nothing for that update.
            return;
        }

        //异常
        if (amapLocation.getErrorCode() != 0) {
            return;
        }

        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();

        DXLocationResult locationResult = new DXLocationResult();
        locationResult.setLongitude(longitude);
        locationResult.setLatitude(latitude);
        locationResult.setType(0);
        // Every result from this client carries the same fixed type and source values, together
        // with the fix's coordinates and accuracy.
        locationResult.setSource(100);
        locationResult.Accuracy = amapLocation.getAccuracy();
        //抛出事件
        if (mOutdoorLocationListener != null) {
            // The listener field is inherited and may be null if Initialize was given none, hence
            // the check.
            mOutdoorLocationListener.onOutdoorLocationUpdate(locationResult);
        }
    }
}
