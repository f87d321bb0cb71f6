/*
 * Shows a destination on an AMap outdoor map and controls how the camera follows the user's
 * location. runCommand, driven by a bundle, places the destination marker and sets the title. It
 * then either moves the camera to a lookat position or turns on location following. The location
 * button cycles the camera attach mode, while most touch gestures drop it to 0. The indoor button
 * runs a chain of camera animations through CameraAnimateOptionHandler, which starts each step
 * from the previous one's onFinish; once all have finished, it asks EvvaVio to switch to the
 * indoor map page with a lookat string.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.foundation.utils.MathUtils;
import com.velsanix.map.interfaces.DXIndoorMapParams;
import com.evvavio.api.EvvaVio;
import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.utlis.DXUIViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AMapScanMapFragment extends AMapBaseFragment {
    private String stationName = "";
    /**
     * Reloaded from InOutDoorConfig on each runCommand and on each indoor-button click. x is used
     * as longitude and y as latitude.
     */
    private InOutDoorConfig.DXPoint centerPoint = null;
    /**
     * Replaced by each animated gotoIndoorMap call and kept so that onDestroy can stop the running
     * chain.
     */
    private CameraAnimateOptionHandler mAnimateHander = null;
    int zoomLevel = 17;


    /**
     * One queued camera step: the update to apply and its duration in milliseconds.
     */
    class CameraAnimateOption {
        public CameraUpdate mCameraUpdate;
        public int mTimeMis;
        public AMap.CancelableCallback mCallBack;

        public CameraAnimateOption(CameraUpdate cameraUpdate, int timeMis, AMap.CancelableCallback cancelableCallback) {
            this.mCameraUpdate = cameraUpdate;
            this.mTimeMis = timeMis;
            this.mCallBack = cancelableCallback;
        }
    }

    interface CameraOptionsListener {
        void onOptionsFinished();

        void onOptionsCanceled();
    }

    // Runs a queue of camera animations one after another
    class CameraAnimateOptionHandler implements AMap.CancelableCallback {
        public List<CameraAnimateOption> mCameraOptionList = new ArrayList<CameraAnimateOption>();
        public AMap mAMap = null;

        /**
         * Index of the step now animating, which stays -1 until StartAnimate runs.
         */
        public int mCurIndex = -1;
        private CameraOptionsListener mlistener = null;

        public CameraAnimateOptionHandler(AMap aMap) {
            this.mAMap = aMap;
        }

        public void setCameraOptionsListener(CameraOptionsListener listener) {
            mlistener = listener;
        }

        public void Add(CameraAnimateOption option) {
            mCameraOptionList.add(option);
        }

        public void Clear() {
            mCameraOptionList.clear();
        }

        /**
         * Starts the first step with this handler as the callback. On an empty list nothing runs
         * and the listener is never notified.
         */
        public void StartAnimate() {
            if (mCameraOptionList.size() > 0) {
                mCurIndex = 0;
                CameraAnimateOption option = mCameraOptionList.get(mCurIndex);
                mAMap.animateCamera(option.mCameraUpdate, option.mTimeMis, this);
            }
        }

        @Override
        public void onCancel() {
            // A cancelled step ends the chain, because only onFinish starts the next step. The
            // listener is told so it can react.
            if (mlistener != null)
                mlistener.onOptionsCanceled();
        }

        @Override
        public void onFinish() {
            // Advances to the next step. With three queued steps, the third onFinish makes
            // mCurIndex 3, equal to the size, so the listener's onOptionsFinished fires instead of
            // another animation.
            mCurIndex++;
            if (mCurIndex < mCameraOptionList.size()) {
                CameraAnimateOption option = mCameraOptionList.get(mCurIndex);
                mAMap.animateCamera(option.mCameraUpdate, option.mTimeMis, this);
            } else if (mlistener != null)
                mlistener.onOptionsFinished();
        }
    }

    @Override
    protected void InitializeMapElements() {
        super.InitializeMapElements();
        this.setIndoorBtnVisible(true);

        this.iv_indoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerPoint = InOutDoorConfig.getInstance().mCenterPoint;
                // The indoor button always animates to zoom 17 with angle 0 over the configured
                // centre point.
                gotoIndoorMap(centerPoint.x, centerPoint.y, 17, 0, true);
            }
        });
        this.iv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int cameraMode = DXMapAPI.getInstance().getCameraAttachMode();
                int newMode = cameraMode;
                // Cycles the attach mode: 0 goes to 1, 1 to 2, and 2 back to 1. After the first
                // press the button only toggles between 1 and 2, and any other value is passed
                // through unchanged.
                switch (cameraMode) {
                    case 0:
                        newMode = 1;
                        break;
                    case 1:
                        newMode = 2;
                        break;
                    case 2:
                        newMode = 1;
                        break;
                    default:
                        break;
                }

                setCameraAttachMode(newMode);
            }
        });

    }

    @Override
    protected void InitializeAMap(Bundle savedInstanceState) {
        super.InitializeAMap(savedInstanceState);
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDown(float x, float y) {
                // Touching the map detaches the camera from the location by setting mode 0.
                // Scrolls, flings and stable-map events leave the mode as it is.
                setCameraAttachMode(0);
            }

            @Override
            public void onUp(float x, float y) {
                setCameraAttachMode(0);
            }

            @Override
            public void onSingleTap(float x, float y) {
                setCameraAttachMode(0);
            }

            @Override
            public void onDoubleTap(float x, float y) {
                setCameraAttachMode(0);
            }

            @Override
            public void onScroll(float x, float y) {
            }

            @Override
            public void onLongPress(float x, float y) {
                setCameraAttachMode(0);
            }

            @Override
            public void onFling(float x, float y) {
            }

            @Override
            public void onMapStable() {
            }
        });
    }

    @Override
    protected void InitializeBottomLayout() {
        TextView bottomTextView = new TextView(getActivity());
        bottomTextView.setId(TEXTVIEW_BOTTOM_CONTENT_ID);
        bottomTextView.setText("请选择目的地");
        bottomTextView.setBackgroundColor(Color.parseColor("#ffffff"));
        bottomTextView.setTextColor(Color.parseColor("#249DDD"));
        bottomTextView.setTextSize(18f);
        bottomTextView.setGravity(Gravity.CENTER);
        // Tapping the prompt bar returns through EvvaVio.goBack.
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvvaVio.getInstance().goBack();
            }
        });
        // Full-width bar whose height comes from Dp2Px(45).
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                Dp2Px(45)
        );
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TEXTVIEW_BOTTOM_CONTENT_ID);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        m_relativeLayoutAll.addView(bottomTextView, rllp);
    }


    @Override
    public void runCommand(Bundle bundle) {

        if (bundle == null)
            bundle = getArguments();

        this.centerPoint = InOutDoorConfig.getInstance().mCenterPoint;
        // Without map_lat or map_lng in the bundle, the marker falls back to the configured centre
        // point, using y as latitude and x as longitude.
        LatLng latLng = new LatLng(bundle.getDouble("map_lat", this.centerPoint.y), bundle.getDouble("map_lng", this.centerPoint.x));

        // A missing name key gives a null title.
        this.stationName = bundle.getString("name");
        this.setTitle(this.stationName);

        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(DXUIViewUtils.getBitmapDescriptor("icon_dest.png", 35, 35)));


        // An absent cameraAttachMode reads as 0, the same mode that gestures set.
        int cameraAttach = bundle.getInt("cameraAttachMode");
        this.updateCameraModeUI();

        if (cameraAttach == 0) {
            // lookat format: "x,y,zoom,angle"
            String lookAt = bundle.getString("lookat");
            if (lookAt != null) {
                // A string with fewer than four comma-separated parts is ignored. Otherwise the
                // zoom is capped at 17, so "10.0,20.0,19,0" moves the camera to zoom 17; a
                // non-numeric part throws NumberFormatException.
                String splitted[] = lookAt.split(",");
                if (splitted.length >= 4) {
                    gotoOutdoorMap(Double.parseDouble(splitted[0]), Double.parseDouble(splitted[1]), Math.min(17, Integer.parseInt(splitted[2])), Double.parseDouble(splitted[3]), false);
                }
            }
        } else if (cameraAttach == 1)//跟随
        {
            // In follow mode the location dot refreshes every 2000 ms and the camera keeps it
            // centred. The dot is drawn with the car icon and a translucent blue accuracy circle.
            aMap.setMyLocationEnabled(true);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
            myLocationStyle.myLocationIcon(DXUIViewUtils.getBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54));
            myLocationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
            aMap.setMyLocationStyle(myLocationStyle);
        } else if (cameraAttach == 2) {
            // Same style as mode 1, except that the map also rotates with the device heading.
            aMap.setMyLocationEnabled(true);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_MAP_ROTATE);
            myLocationStyle.myLocationIcon(DXUIViewUtils.getBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54));
            myLocationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    public void gotoOutdoorMap(double targetX,
                               double targetY, int zoom, double angle, boolean bAnim) {

        // targetX is longitude and targetY latitude. The camera jumps to the centre and then to
        // the zoom, with no animation.
        LatLng target = new LatLng(targetY, targetX);

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void gotoIndoorMap(double targetX,
                              double targetY, int zoom, double angle, boolean bAnim) {

        LatLng target = new LatLng(targetY, targetX);
        CameraPosition cameraPosition = aMap.getCameraPosition();

        // Without animation the camera jumps and the indoor page is requested at once. The lookat
        // zoom is one level above the map zoom, so zoom 17 gives a string such as
        // "10.000000,20.000000,18,0.000000".
        if (!bAnim) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            String lookAt = String.format("%f,%f,%d,%f", targetX, targetY, zoom + 1, angle);
            Bundle bundle = DXIndoorMapParams.getInstance().createBaseBundle("MapPage");
            bundle.putString("lookat", lookAt);
            EvvaVio.getInstance().ForceLocationTypeChanged(true, bundle);
        } else {
            // Steps are queued in order: level the tilt, pan if the target is far, zoom if needed,
            // then rotate to north.
            mAnimateHander = new CameraAnimateOptionHandler(aMap);
            mAnimateHander.Add(new CameraAnimateOption(CameraUpdateFactory.changeTilt(0), 300, null));
            // The pan is queued only when getGeodeticCircleDegree between the current centre and
            // the target exceeds 10; otherwise the camera stays where it is.
            if (MathUtils.getGeodeticCircleDegree(cameraPosition.target.longitude, cameraPosition.target.latitude, targetX, targetY) > 10)
                mAnimateHander.Add(new CameraAnimateOption(CameraUpdateFactory.changeLatLng(target), 300, null));

            // The zoom step is queued only when the current zoom is more than 0.1 above the
            // target. A camera already at or below the target zoom keeps its zoom.
            if (cameraPosition.zoom - zoom > 0.1)
                mAnimateHander.Add(new CameraAnimateOption(CameraUpdateFactory.zoomTo(zoom), 500, null));

            // rotation duration scales with how far the bearing is from north
            double rotateRatio = 0;
            // The ratio is the shortest angle back to north divided by 180. Bearing 90 gives 0.5,
            // and bearing 270 gives (360-270)/180 = 0.5, each a 500 ms rotation; a ratio of 0.01
            // or less (about 1.8 degrees) adds no step.
            if (cameraPosition.bearing <= 180)
                rotateRatio = cameraPosition.bearing / 180.0;
            else
                rotateRatio = (360 - cameraPosition.bearing) / 180.0;

            if (rotateRatio > 0.01)
                mAnimateHander.Add(new CameraAnimateOption(CameraUpdateFactory.changeBearing(0), (int) (rotateRatio * 1000), null));

            final String strParams = String.format("%f,%f,%d,%f", targetX, targetY, zoom + 1, angle);
            mAnimateHander.setCameraOptionsListener(new CameraOptionsListener() {
                @Override
                public void onOptionsFinished() {

                    // After the last step, the indoor page is requested with the lookat string and
                    // camera attach mode 1. A cancelled chain requests nothing.
                    Bundle bundle = DXIndoorMapParams.getInstance().createBaseBundle("MapPage");
                    bundle.putString("lookat", strParams);
                    bundle.putInt("cameraAttachMode", 1);
                    EvvaVio.getInstance().ForceLocationTypeChanged(true, bundle);
                }

                @Override
                public void onOptionsCanceled() {
                }
            });
            mAnimateHander.StartAnimate();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the queue stops onFinish from starting further camera steps, and without the
        // listener a step still running does not switch to the indoor page.
        if (mAnimateHander != null) {
            mAnimateHander.Clear();
            mAnimateHander.setCameraOptionsListener(null);
        }
    }
}
