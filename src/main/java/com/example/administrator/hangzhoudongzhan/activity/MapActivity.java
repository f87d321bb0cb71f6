/*
 * Shows a route between two points on a Tencent map and can hand the destination to an external
 * map app. onCreate reads "lat,lng" coordinate strings, names and a travel-type string from the
 * launching Intent, centers the map on the start point and sends one route request (walking,
 * driving or transit) chosen by comparing startType with string resources. The shared listener
 * casts the response by the same startType comparisons and draws the first route. The toolbar's
 * right button runs checkPage to refill mapApps, then showDialog lists them and openThirdPartyMap
 * builds a URI for the chosen entry.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.DaoHangListAdapter;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends com.tencent.tencentmap.mapsdk.map.MapActivity {
    /**
     * Display names of installed external map apps, rebuilt by checkPage on each toolbar tap;
     * showDialog's adapter and its item click handler both read this same list, so a clicked
     * position maps straight to an entry here.
     */
    private List<String> mapApps = new ArrayList<>();

    private CustomToolbarHelper helper;

    /**
     * Both points are split on the comma wherever they are used (map center, route requests,
     * external URIs), so a value without a comma throws ArrayIndexOutOfBoundsException.
     */
    private String firstPoint; //起点坐标
    private String endPoint;//终点坐标

    /**
     * The names are used only as labels appended as-is into the external map URIs.
     */
    private String firstName;
    private String endName;
    /**
     * Travel mode compared against string resources; it picks the request type in onCreate and the
     * result cast in the listener, so both places must read the same value.
     */
    private String startType;

    /**
     * Assigned in onCreate from mapView; setLine, drawDotLine and drawSolidLine assume it is
     * already set.
     */
    private TencentMap tencentMap;

    @BindView(R.id.map_view) MapView mapView;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarLightMode(this,getResources().getColor(R.color.main_color));
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.map));
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.back_white);
        // The chooser opens only when checkPage found at least one supported app; otherwise a
        // toast is shown instead.
        helper.showToolBarRightText(getResources().getString(R.string.daohang), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                if(checkPage()){
                    showDialog();
                }else{
                    ToastUtils.showLongToast(getResources().getString(R.string.tengxun));
                }
            }
        });

        // The extras are read without null checks, and firstPoint, endPoint and startType are
        // dereferenced below, so the launching Intent has to supply them.
        firstPoint = getIntent().getStringExtra("firstPoint");
        endPoint = getIntent().getStringExtra("endPoint");
        firstName=getIntent().getStringExtra("firstName");
        endName=getIntent().getStringExtra("endName");
        startType = getIntent().getStringExtra("startType");

        tencentMap = mapView.getMap();
        // Example: firstPoint "30.29,120.21" centers the map at latitude 30.29, longitude 120.21.
        tencentMap.setCenter(new LatLng(Double.parseDouble(firstPoint.split(",")[0]), Double.parseDouble(firstPoint.split(",")[1])));
        tencentMap.setZoom(14);

        // Only one branch runs; if startType matches none of the resources, no request is sent and
        // the map shows just the centered start point.
        if(startType.equals(getResources().getString(R.string.walk))||startType.equals(getResources().getString(R.string.rading))){
            TencentSearch tencentSearch = new TencentSearch(this);
            WalkingParam walkParam = new WalkingParam();
            // Location takes floats, so the coordinates are parsed again with Float.parseFloat and
            // keep fewer digits than the doubles used for the map center.
            walkParam.from(new Location(Float.parseFloat(firstPoint.split(",")[0]), Float.parseFloat(firstPoint.split(",")[1])));
            walkParam.to(new Location(Float.parseFloat(endPoint.split(",")[0]), Float.parseFloat(endPoint.split(",")[1])));
            // The result is delivered to listener, not returned here.
            tencentSearch.getDirection(walkParam, listener);
        }else if(startType.equals(getResources().getString(R.string.driveing))||startType.equals(getResources().getString(R.string.drive_station))){
            TencentSearch tencentSearch = new TencentSearch(this);
            DrivingParam drivingParam = new DrivingParam();
            // Asks for the route with the least distance rather than the least time.
            drivingParam.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);
            drivingParam.from(new Location(Float.parseFloat(firstPoint.split(",")[0]), Float.parseFloat(firstPoint.split(",")[1])));
            drivingParam.to(new Location(Float.parseFloat(endPoint.split(",")[0]), Float.parseFloat(endPoint.split(",")[1])));
            tencentSearch.getDirection(drivingParam, listener);
        }else if(startType.equals(getResources().getString(R.string.transit))){
            TencentSearch tencentSearch = new TencentSearch(this);
            TransitParam transitParam = new TransitParam();
            transitParam.from(new Location(Float.parseFloat(firstPoint.split(",")[0]), Float.parseFloat(firstPoint.split(",")[1])));
            transitParam.to(new Location(Float.parseFloat(endPoint.split(",")[0]), Float.parseFloat(endPoint.split(",")[1])));
            transitParam.policy(RoutePlanningParam.TransitPolicy.LEAST_TIME);
            tencentSearch.getDirection(transitParam, listener);
        }
    }

    /**
     * Shared by all three request kinds; because onCreate sends one request per activity, the cast
     * chosen by startType matches the request that was sent.
     */
    private HttpResponseListener listener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, BaseObject baseObject) {
            // A null result draws nothing and shows no message.
            if (baseObject == null) {
                return;
            }

            if(startType.equals(getResources().getString(R.string.walk))||startType.equals(getResources().getString(R.string.rading))){
                WalkingResultObject obj = (WalkingResultObject)baseObject;
                // Only the first returned route is drawn, as one arrowed polyline.
                WalkingResultObject.Route route = obj.result.routes.get(0);
                List<Location> polyline = route.polyline;
                setLine(getLatLngs(polyline));
            }else if(startType.equals(getResources().getString(R.string.driving))||startType.equals(getResources().getString(R.string.drive_station))){
                DrivingResultObject obj = (DrivingResultObject)baseObject;
                DrivingResultObject.Route route = obj.result.routes.get(0);
                List<Location> polyline = route.polyline;
                setLine(getLatLngs(polyline));
            }else if(startType.equals(getResources().getString(R.string.transit))){
                TransitResultObject transitResultObject = (TransitResultObject)baseObject;
                // In a transit route only the Transit segments are drawn, each from its first
                // line's polyline as a separate solid line; other segment kinds are skipped.
                List<TransitResultObject.Segment> segments = transitResultObject.result.routes.get(0).steps;
                for(TransitResultObject.Segment segment:segments) {
                    if (segment instanceof TransitResultObject.Transit) {
                        TransitResultObject.Transit transit = (TransitResultObject.Transit) segment;
                        List<Location> locations = transit.lines.get(0).polyline;
                        drawSolidLine(locations);
                    }

            }
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            // The toast shows the response string from the failed request.
            ToastUtils.showLongToast(responseString);
        }
    };

    /**
     * Draws one styled polyline with direction arrows taken from the asset texture; used for the
     * walking and driving results.
     */
    private void setLine(List<LatLng> latLngs){
        tencentMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .color(0xFF0066CC) //线路为蓝色
                .width(10f)//线路宽度为10个像素
                .arrowTexture(BitmapDescriptorFactory.fromAsset("texture_arrow.png"))  //添加带方向的线条
                .arrowGap(30f)//每30个像元素绘制实心箭头
                .edgeColor(0xFF0072E3) //设置描边颜色
                .edgeWidth(5f));//设置描边宽度
    }

    /**
     * Same conversion as drawSolidLine, but with a dotted stroke.
     */
    protected void drawDotLine(List<Location> locationList){
        tencentMap.addPolyline(new PolylineOptions()
                .addAll(getLatLngs(locationList))
                .color(0xFF2200FF)
                .setDottedLine(true));
    }

    /**
     * Plain polyline with only a color set, one per transit segment.
     */
    protected void drawSolidLine(List<Location> locationList){
        tencentMap.addPolyline(new PolylineOptions()
                .addAll(getLatLngs(locationList))
                .color(0xFF2200FF));
    }

    /**
     * Converts search-result Locations to map LatLngs in the same order; an empty list gives an
     * empty list.
     */
    protected List<LatLng> getLatLngs(List<Location> locationList){
        List<LatLng> latLngList = new ArrayList<>();
        for(Location location:locationList){
            latLngList.add(new LatLng(location.lat, location.lng));
        }
        return  latLngList;

    }

    /**
     * Clears mapApps before checking so repeated taps never add the same entry twice; returns true
     * when at least one app was added.
     */
    private boolean checkPage() {
        mapApps.clear();
        // The entry is added only when Utils.isAvilible reports this package name.
        if (Utils.isAvilible(this, "com.autonavi.minimap"))// 传入指定应用包名
            mapApps.add(getResources().getString(R.string.gaode));
        return !mapApps.isEmpty();
    }

    /**
     * Bottom list dialog over mapApps; setCancelable(true) lets it close without a choice, in
     * which case nothing is launched.
     */
    private void showDialog() {
        DaoHangListAdapter adapter = new DaoHangListAdapter(mapApps,this);
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Dismisses after launching, so the dialog is gone when the user returns.
                        openThirdPartyMap(mapApps.get(position));//选择
                        dialog.dismiss();
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Matches mapName against string resources and starts an Intent whose data is a custom-scheme
     * URI; startActivity throws ActivityNotFoundException when no installed app handles that URI.
     */
    private void openThirdPartyMap(String mapName){
        if(mapName.equals(getResources().getString(R.string.baidu))) {
            // Transit: the origin combines the name and coordinates as "name|latlng:lat,lng" while
            // the destination is given by name only.
            if (startType.equals(getResources().getString(R.string.transit))) {//公交
                Intent intent = new Intent();
                StringBuffer loc = new StringBuffer();
                loc.append("baidumap://map/direction?origin=");
                loc.append(firstName);
                loc.append("|latlng:");
                loc.append(firstPoint);
                loc.append("&destination=");
                loc.append(endName);
                loc.append("&mode=transit&sy=3&index=0&target=1");
                Log.e("tyx", loc.toString());
                intent.setData(Uri.parse(loc.toString()));
                startActivity(intent);
            } else if (startType.equals(getResources().getString(R.string.driving_station)) || startType.equals(getResources().getString(R.string.drive_station))) {//驾车
                Intent intent = new Intent();
                StringBuffer loc = new StringBuffer();
                loc.append("baidumap://map/direction?region=");
                loc.append(firstName);
                loc.append("&origin=");
                loc.append(firstPoint);
                loc.append("&destination=");
                loc.append(endName);
                loc.append("&mode=driving");
                Log.e("tyx", loc.toString());
                intent.setData(Uri.parse(loc.toString()));
                startActivity(intent);
            } else if (startType.equals(getResources().getString(R.string.walk)) || startType.equals(getResources().getString(R.string.rading))) {//步行
                Intent intent = new Intent();
                StringBuilder loc = new StringBuilder();
                loc.append("baidumap://map/direction?region=");
                loc.append(firstName);
                loc.append("&origin=");
                loc.append(firstPoint);
                loc.append("&destination=");
                loc.append(endPoint);
                loc.append("&mode=walking");
                Log.e("tyx", loc.toString());
                intent.setData(Uri.parse(loc.toString()));
                startActivity(intent);
            }
        } else if (mapName.equals(getResources().getString(R.string.gaode))) {
            // Navigation to the destination only; for endPoint "30.29,120.21" this appends
            // lat=30.29&lon=120.21, with dev and style fixed at 0 and 2.
            StringBuffer stringBuffer = new StringBuffer()
                    .append("androidamap://navi?sourceApplication=")
                    .append(getResources().getString(R.string.app_name))
                    .append("&poiname=")
                    .append(endName)
                    .append("&lat=")
                    .append(endPoint.split(",")[0])
                    .append("&lon=")
                    .append(endPoint.split(",")[1])
                    .append("&dev=")
                    .append(0)
                    .append("&style=")
                    .append(2);
            Intent intent = new Intent();
            intent.setData(Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        }
    }

}
