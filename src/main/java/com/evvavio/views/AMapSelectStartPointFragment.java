/*
 * Lets the user pick a route start point on a map, with a marker pinned at the screen center. When
 * the map loads, the camera jumps to the last known location. Each time the camera stops, the
 * center is reverse-geocoded, and a successful result starts a 1000 m nearby POI search; its rows
 * fill the bottom list, with the address-only item as row 0. Tapping a row recenters the map and
 * sets isItemClickAction, so the next camera stop skips the lookup and keeps the list. The
 * adapter's start callback leaves the screen and asks DXMapAPI for a route from the chosen item to
 * the stored target.
 */
package com.evvavio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.DXLocationResult;
import com.evvavio.api.EvvaVio;
import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.utlis.DXUIViewUtils;
import com.evvavio.utlis.ToastUtil;
import com.evvavio.views.component.SearchResultAdapter;
import com.evvavio.views.component.SelectStartPositionListener;

import java.util.ArrayList;
import java.util.List;

public class AMapSelectStartPointFragment extends AMapBaseFragment
        implements AdapterView.OnItemClickListener,
        GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener,
        SelectStartPositionListener{

    /**
     * Stays null until the map has loaded, and startJumpAnimation only logs while it is null. It
     * is pinned to screen pixels, so it keeps marking the camera center while the map pans.
     */
    private Marker locationMarker;
    /**
     * Point used by both the reverse geocode and the POI search. It is null until the map loads
     * with a known location or the camera first stops, and geoAddress returns early while it is
     * null.
     */
    private LatLonPoint searchLatlonPoint;
    int zoomLevel = 17;
    private ListView listView;
    private SearchResultAdapter searchResultAdapter;

    /**
     * Set just before a row moves the camera. The camera listener reads it once and clears it, so
     * only the camera stop caused by that row skips the new lookup.
     */
    private boolean isItemClickAction;

    private GeocodeSearch geocoderSearch;

    /**
     * Address row built from the last successful reverse geocode; updateListview always inserts it
     * as row 0.
     */
    private PoiItem firstItem;
    /**
     * Latest POI query, compared in onPoiSearched so that a reply for an older query is dropped.
     */
    private PoiSearch.Query query;

    /**
     * A single list instance, created in onCreate, then cleared, refilled and passed to the
     * adapter on each update.
     */
    private List<PoiItem> resultData;

    private List<PoiItem> poiItems;

    /**
     * An empty keyword with a category type, so the search returns any POI of that type inside the
     * bound.
     */
    private String searchKey = "";
    private String searchType = "生活服务";
    private PoiSearch poiSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the map exists, because any camera stop may call geoAddress, which
        // uses it.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

        resultData=new ArrayList<PoiItem>();
    }

    @Override
    protected void InitializeBottomLayout() {
        // The adapter reports start-point picks back through this fragment, which is its
        // SelectStartPositionListener.
        searchResultAdapter = new SearchResultAdapter(getActivity());
        searchResultAdapter.setSelectStartPositionListener(this);

        listView = new ListView(getActivity());
        listView.setAdapter(searchResultAdapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);

        // A list with a fixed height of 200 dp, pinned to the bottom of the root layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, Dp2Px(200));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TEXTVIEW_BOTTOM_CONTENT_ID);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        m_relativeLayoutAll.addView(listView,layoutParams);
    }

    /**
     * Nothing is drawn up front; the center marker is added in the map-loaded callback.
     */
    @Override
    protected void InitializeMapElements() {
    }

    @Override
    protected void InitializeAMap(Bundle savedInstanceState) {
        super.InitializeAMap(savedInstanceState);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Recorded on every stop, including stops caused by a row tap, so a later search
                // uses the point now at the center.
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude,
                        cameraPosition.target.longitude);
                // A stop caused by the user dragging the map looks up the new center and bounces
                // the marker. A stop caused by a row tap keeps the current list.
                if(isItemClickAction == false) {
                    geoAddress();
                    startJumpAnimation();
                }

                // Cleared on every stop so that the flag suppresses exactly one camera stop.
                isItemClickAction = false;

            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Last fix held by the shared location manager; it is null when no location is
                // known yet.
                DXLocationResult tmpLocation = DXIntegratedLocationManager.getInstance().mLocationResult;
                if(tmpLocation != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng
                            (new LatLng(tmpLocation.latitude, tmpLocation.longitude)));
                    // Also set here so the first lookup has a point even before any camera stop is
                    // reported.
                    searchLatlonPoint = new LatLonPoint(tmpLocation.latitude, tmpLocation.longitude);
                } else {
                    ToastUtil.show(getActivity(),"定位失败");
                }
                // Added on both paths, at whatever the camera target is at this moment.
                addMarkerInScreenCenter(null);
            }
        });

    }


    /**
     * Converts the current camera target to screen pixels and pins a 32 by 32 marker there. The
     * locationLatLng argument is not read.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // An anchor of 0.5, 0.5 puts the icon's center, not its bottom edge, on the point.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(DXUIViewUtils.getBitmapDescriptor("start.png", 32, 32)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x,screenPosition.y);
        // A z-index of 1 draws it above markers left at a lower z-index.
        locationMarker.setZIndex(1);

        setTitle("地图选点");
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to the nearest pixel. For
     * example, 50 dp at density 2.75 is 137.5, plus 0.5 gives 138.0, so the result is 138 px.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Starts an asynchronous reverse geocode of searchLatlonPoint within 200 m, in AMap
     * coordinates. The answer arrives in onRegeocodeSearched, which then starts the POI search.
     */
    public void geoAddress(){

        if (searchLatlonPoint == null) {
            return;
        }
        RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Bounces the center marker. It finds the point 50 dp above the marker on screen, converts
     * that back to a map position and animates toward it over 600 ms.
     */
    public void startJumpAnimation() {

        if (locationMarker != null ) {

            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point =  aMap.getProjection().toScreenLocation(latLng);
            point.y -= dip2px(getActivity(),50);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The fraction climbs from 0 to 0.5 and falls back to 0, so the marker rises at most
            // half way (25 dp) and lands where it began. At input 0.25 it is 0.5 - 2 * 0.25 * 0.25
            // = 0.375; at 1.0 it is 0.5 - sqrt(0.5 * 0.5) = 0.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if(input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f)*(1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();

        } else {
            Log.e("ama","screenMarker is null");
        }
    }


    /**
     * This fragment issues only reverse lookups, so forward results are not handled.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A formatted address is required to proceed, though the row name is built from the
            // province, city, district and township parts joined with no separator.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String searchName=""+result.getRegeocodeAddress().getProvince()
                        +result.getRegeocodeAddress().getCity()
                        +result.getRegeocodeAddress().getDistrict()
                        +result.getRegeocodeAddress().getTownship();
                // Title and snippet both hold the joined name, and the item sits at the searched
                // center.
                firstItem = new PoiItem("regeo", searchLatlonPoint, searchName, searchName);
                // The POI search starts only after a successful reverse geocode, so there is
                // always a fresh address row to put first.
                doSearchQuery();
            }
        } else {
            // A non-success code only shows a toast; the list and firstItem keep their old values.
            Toast.makeText(getActivity(),"error code is "+rCode,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new query on each call and replaces the stored one, even when no search is sent
     * because searchLatlonPoint is null.
     */
    protected void doSearchQuery() {


        query = new PoiSearch.Query(searchKey, searchType, "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);// 设置是否只搜索指定区域，true为是，默认为false。
        query.setPageSize(20);// 设置每页最多返回多少条poiItem

        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            // The search circle is 1000 m around the center; true asks for results sorted by
            // distance.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));// 设置搜索区域为以searchLatlonPoint为圆心，其周围1000米范围
            poiSearch.searchPOIAsyn();// 异步poi查询
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Non-success codes end here without any message.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies for any query other than the latest are discarded, so a slow answer for
                // an earlier center cannot overwrite the list.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // An empty result shows a toast and leaves the current list unchanged.
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                    } else {
                        Toast.makeText(getActivity(),"无搜索结果",Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getActivity(),"无搜索结果",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Rebuilds the rows as firstItem followed by the POIs, and selects row 0. With 20 POIs the
     * list holds 21 rows, and the address row is the one selected.
     */
    private void updateListview(List<PoiItem> pois){

        resultData.clear();

        searchResultAdapter.setSelectedPosition(0);
        resultData.add(firstItem);
        resultData.addAll(pois);

        searchResultAdapter.setData(resultData);
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Tapping the row that is already selected does nothing.
        if (position != searchResultAdapter.getSelectedPosition()) {
            PoiItem item = searchResultAdapter.getItem(position);

            LatLng latlongnew=new LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude());
            // Set before moving the camera, so the resulting camera stop keeps this list instead
            // of starting a new lookup.
            isItemClickAction = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlongnew,
                    16));
            searchResultAdapter.setSelectedPosition(position);
            searchResultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Called by the adapter when a row is chosen as the start. It leaves this screen with a goBack
     * command, then asks for a route.
     */
    @Override
    public void OnStartPositionSelected(int position) {
        PoiItem item = searchResultAdapter.getItem(position);
        LatLng latlongnew = new LatLng(item.getLatLonPoint().getLatitude(),
                item.getLatLonPoint().getLongitude());

        EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand("goBack"));
        DXMapAPI mapAPI = DXMapAPI.getInstance();
        // The start is passed longitude first, then latitude, with an empty floor id and the type
        // outdoorpoi. The destination comes from the target fields stored on DXMapAPI.
        mapAPI.calculateRoute(latlongnew.longitude, latlongnew.latitude, "", item.getTitle(),
                "outdoorpoi", mapAPI.targetPoiLon, mapAPI.targetPoiLat,
                mapAPI.targetFLID, mapAPI.targetPoiName, mapAPI.targetPoiType);

    }

    /**
     * Same as tapping a row, except that it also runs for the selected row and also bounces the
     * marker.
     */
    @Override
    public void OnPoiItemSelected(int position) {

        PoiItem item = searchResultAdapter.getItem(position);
        LatLng latlongnew = new LatLng(item.getLatLonPoint().getLatitude(),
                item.getLatLonPoint().getLongitude());

        isItemClickAction = true;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlongnew, 16));
        searchResultAdapter.setSelectedPosition(position);
        startJumpAnimation();
        searchResultAdapter.notifyDataSetChanged();
    }
}
