/*
 * Shows one POI on the map and offers a button that asks for a route to it. runCommand reads the
 * POI's position, name and address from the fragment arguments. It then drops a marker with its
 * info window open, centers the map at zoom 14 and shows the address as the title. The bottom
 * button sends a takeToThere command built from the fields runCommand filled, so before that call
 * it carries an empty name and coordinates of 0.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.DXUIViewUtils;

import java.util.ArrayList;

/**
 * 地图为Poi点
 * 提供带我去该点功能
 */
public class AMapShowPoiFragment extends AMapBaseFragment {


    /**
     * Filled in runCommand; used both as the marker title and as the name in the command.
     */
    private String poi_name = "";
    private double latitude;    // 位置的纬度
    private double longitude;   // 位置的经度
    private String poi_Adrress = ""; // poi 位置地址

    @Override
    protected void InitializeBottomLayout() {
        TextView textbottom = new TextView(getActivity());
        textbottom.setId(TEXTVIEW_BOTTOM_CONTENT_ID);
        textbottom.setText("带我去");
        textbottom.setBackgroundColor(Color.parseColor("#ffffff"));
        textbottom.setTextColor(Color.parseColor("#249DDD"));
        textbottom.setTextSize(18);
        textbottom.setGravity(Gravity.CENTER);
        textbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiver reads this command by position. The order is the command name, the
                // name, longitude, latitude, the floor id (empty outdoors), then the start floor id
                // and start name (empty: the route starts at the current position).
                // Longitude must come before latitude.
                ArrayList<String> command = new ArrayList<>();
                command.add("takeToThere");
                command.add(poi_name);
                command.add(String.valueOf(longitude));
                command.add(String.valueOf(latitude));
                command.add("");
                command.add("");
                command.add("");
                EvvaVio.getInstance().OnReceiveCommand(command);
            }
        });

        // A full-width bar, 45 dp tall, pinned to the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, DXUIViewUtils.Dp2Px(45));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TEXTVIEW_BOTTOM_CONTENT_ID);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        m_relativeLayoutAll.addView(textbottom,layoutParams);
    }

    @Override
    public void runCommand(Bundle dataBundle) {
        super.runCommand(dataBundle);
        // Values come from the fragment's arguments, not from dataBundle. Without arguments,
        // nothing is drawn.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0.0 for a coordinate and null for a string.
            latitude = bundle.getDouble("targetPoiLat");
            longitude = bundle.getDouble("targetPoiLon");
            poi_name = bundle.getString("targetPoiName");
            poi_Adrress = bundle.getString("targetPoiAddress");

            LatLng latLng = new LatLng(latitude, longitude);
            BitmapDescriptor icon = DXUIViewUtils.getBitmapDescriptor("poi_red.png", 30, 30);
            Marker marker = aMap.addMarker(new MarkerOptions().draggable(false).position(latLng).title(poi_name).icon(icon));//设置为true时,点击可拖动
            // Centers first, then zooms to level 14 around that center.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

            // 显示title
            marker.showInfoWindow();

            // The title shows the address, not the POI name.
            setTitle(poi_Adrress);
        }
    }

}
