/*
 * Shows one pager page per travel-mode title under a toolbar, and passes each page the nearby
 * points of interest from a Tencent location fix. onCreateView binds the views and starts the
 * permission check, which leads to initTencent. It then builds one ItemGoDzFragment per title and
 * links the ViewPager and MagicIndicator: pager changes are forwarded to the indicator, and a
 * click on a title sets the pager's page. On a successful fix, onLocationChanged hands the POI
 * list to every page through OnMapSuccessListener and stops updates. onDestroyView also stops
 * them.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.CommonFragmentAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.listener.OnMapSuccessListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class GoDzFragment extends BaseFragment implements TencentLocationListener {

    @BindView(R.id.dz_media)
    MagicIndicator dzMedia;
    @BindView(R.id.dz_vp)
    ViewPager dzVp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private TencentLocationManager locationManager;
    private TencentLocationRequest request;
    private CustomToolbarHelper toolbarHelper;

    /**
     * mTabList and mFragments are parallel: the loop in onCreateView appends to both together, so
     * index i is the same tab in the indicator and in the pager.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private CommonFragmentAdapter mAdapter;

    /**
     * Replaced by the list from each successful fix.
     */
    private List<TencentPoi> poiList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_godz,null);
        ButterKnife.bind(this,view);
        toolbarHelper = new CustomToolbarHelper(getActivity(),toolbar);
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.godz));
        // Either registers for location at once, or asks for permissions and leaves registration
        // to onRequestPermissionsResult.
        initPermission();//初始化定位
        String mTitles[] = new String[]{getResources().getString(R.string.walk),
                getResources().getString(R.string.rading),
                getResources().getString(R.string.transit),
                getResources().getString(R.string.driveing),};
        //初始化Fragment
        // Pages made for an earlier view are kept: the child fragment manager still holds them.
        for (int i = mFragments.size();i <mTitles.length;i++){
            // Each page gets its title in its arguments under the key "tag".
            ItemGoDzFragment goDzFragment = new ItemGoDzFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tag",mTitles[i]);
            goDzFragment.setArguments(bundle);
            mFragments.add(goDzFragment);
            mTabList.add(mTitles[i]);
        }
        //初始化适配器
        mAdapter = new CommonFragmentAdapter(getChildFragmentManager(),mFragments);
        dzVp.setAdapter(mAdapter);
        // The limit equals the page count (four), so the pager keeps every page alive instead of
        // destroying pages away from the current one.
        dzVp.setOffscreenPageLimit(mAdapter.getCount());
        // The indicator does not watch the pager itself, so each pager event is passed on to keep
        // the titles in step with swipes.
        dzVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                dzMedia.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                dzMedia.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dzMedia.onPageScrollStateChanged(state);
            }
        });

        initMagicIndicator();//初始化MagicIndicator
        return view;
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabList == null ? 0 : mTabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView view = new CommonPagerTitleView(context);
                view.setContentView(R.layout.simple_pager_title_layout);
                RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTitle.getLayoutParams();
                // Four titles share the screen width equally, for example 1080 px / 4 = 270 px
                // each.
                int width = ScreenUtils.getScreenWidth()/4;
                layoutParams.width = width;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                rlTitle.setLayoutParams(layoutParams);
                final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setMaxLines(1);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                // The index matches the pager position because the two lists are filled together.
                tvTitle.setText(mTabList.get(index));

                final View viewUnderline = view.findViewById(R.id.view_underline);
                view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection and deselection both use size 16, so only the underline's
                        // visibility marks the current tab.
                        tvTitle.setTextSize(16);
                        viewUnderline.setBackgroundColor(getResources().getColor(R.color.main_color));
                        viewUnderline.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextSize(16);
                        viewUnderline.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking moves the pager, whose listener then updates the indicator.
                        dzVp.setCurrentItem(index);
                    }
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn. Each title's own underline view marks the
                // selection instead.
                return null;
            }
        });

        dzMedia.setNavigator(navigator);
    }

    private void mapSuccess(OnMapSuccessListener listener,List<TencentPoi> poi) {
        listener.mapSuccess(poi);
    }

    /**
     * 6.0以上，检测权限
     */
    private void initPermission() {
        // Runtime permissions start at API 23 (M). Below that the permissions are granted at
        // install, so location starts directly.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){

            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // Only the first permission, coarse location, is checked. If it is granted, the other
            // two are not requested.
            if (ContextCompat.checkSelfPermission(getActivity(),permissions[0]) != PackageManager.PERMISSION_GRANTED){
                // Request code 0. onRequestPermissionsResult does not check the code.
                requestPermissions(permissions,0);
            }else {
                initTencent();
            }

        }else {
            initTencent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The array must hold more than two results, and only the first must be granted. For
        // example, [granted, denied, denied] still starts location, while an empty array goes to
        // the toast.
        if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            initTencent();
        }else {
            ToastUtils.showLongToast("请打开定位的权限");
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Error 0 is a successful fix. Codes 1 and 2 have their own messages, and any other code
        // shows a general failure message.
        if (error == 0) {
            poiList = tencentLocation.getPoiList();
            for (int i = 0;i < mFragments.size();i++){
                // Each entry must implement OnMapSuccessListener, otherwise this cast throws
                // ClassCastException.
                mapSuccess((OnMapSuccessListener) mFragments.get(i),poiList);
            }
            // Updates stop after the first success, so each registration delivers one POI list. A
            // failure leaves the listener registered, so later fixes can still arrive.
            locationManager.removeUpdates(this);

        } else if (1 == error) {
            ToastUtils.showLongToast(
                    getResources().getString(R.string.NETWORKSUCCESS));

        } else if (2 == error) {
            ToastUtils.showLongToast(
                    getResources().getString(R.string.please_open_gpsAndWifi));
        } else {
            ToastUtils.showLongToast(
                    getResources().getString(R.string.no_positioning_success));
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * 初始化Tencent
     */
    private void initTencent() {
        // A new request object is built each time a view starts location.
        request = TencentLocationRequest.create();
        request.setAllowCache(false);
        request.setRequestLevel(4);
        locationManager = TencentLocationManager.getInstance(getActivity());
        // This fragment receives the callbacks, so it stays registered until the first success
        // or the end of its view removes it.
        locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view asks for a fix again (initPermission in onCreateView).
        if (locationManager != null) {
            // The manager is null when permission was refused and initTencent never ran.
            locationManager.removeUpdates(this);
        }
    }
}
