/*
 * Reads the tag extra into a LoadStatus, sets up the toolbar, and passes that status with the
 * login token to the map view before calling the view's onCreate. Location permission gates the
 * view's resumed state. Each onResume checks ACCESS_COARSE_LOCATION through checkIsPermission and
 * isPermission, and it calls wnv.onResume only when the permission is granted. The system is asked
 * at most once per activity instance. onPause and onDestroy are passed straight through to the
 * view.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.galronor.navigation.LoadStatus;
import com.galronor.navigation.GalronorNavigationView;

/**
 * Hosts the GalronorNavigationView in the mode picked by the "tag" extra and forwards lifecycle
 * calls to it.
 */
public class SdkMapActivity extends BaseActivity {
    @BindView(R.id.galronor_navigation)
    GalronorNavigationView wnv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * This stays null when the tag matches none of the four compared values, and it is then passed
     * to wnv.init as null.
     */
    private LoadStatus loadStatus;
    private CustomToolbarHelper helper;
    /**
     * Set once the permission has been asked for, so a denial is not asked again at every resume.
     */
    private boolean permissionRequested;

    /**
     * Once the permission has been asked for and is still missing, this method does nothing, so
     * after a denial the map view gets no onResume in this instance.
     */
    private void requestPermission(final String[] permissions, final int requestCode) {
        if (checkIsPermission(permissions)) {
            wnv.onResume();
        } else if (!permissionRequested) {
            // The system dialog pauses this activity. When it closes, onResume runs again and
            // rechecks the permission without asking again.
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestPermission(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, 0xf001);
    }

    @Override
    protected void initVariables() {
        // Each comparison reads the extra again, and the first equal string wins. For example, a
        // tag of 找车 selects LOAD_FINISH.
        if (getIntent().getStringExtra("tag").equals("停车")) {
            loadStatus = LoadStatus.LOAD_PARK;
        } else if (getIntent().getStringExtra("tag").equals("找车")) {
            loadStatus = LoadStatus.LOAD_FINISH;
        } else if (getIntent().getStringExtra("tag").equals("报警")) {
            loadStatus = LoadStatus.LOAD_ALERT;
        } else if (getIntent().getStringExtra("tag").equals("地图")) {
            loadStatus = LoadStatus.LOAD_MAP;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_adk_map);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle(getResources().getString(R.string.map));

        // init takes the mode chosen in initVariables and the login token, and it is called before
        // the view's onCreate.
        wnv.init(loadStatus, LoginHelper.getToken());
        wnv.onCreate();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Returns true only when every permission in the array is granted, and stops at the first one
     * that is not. An empty array returns false because result is set only inside the loop. For
     * example, {} gives false and {granted} gives true.
     */
    public boolean checkIsPermission(final String[] permissions) {
        boolean result = false;
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermission(permissions[i])) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public boolean isPermission(final String permission) {
        int targetSdkVersion;
        // Runtime permissions exist only from API 23 (M). Below that, the install-time grant is
        // read from PackageManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion; // 获取版本号

                // An app that targets 23 or higher has real runtime grants, so
                // Context.checkSelfPermission is enough. An app that targets lower is checked
                // through PermissionChecker, which also takes the user's app-op setting into
                // account.
                if (targetSdkVersion >= Build.VERSION_CODES.M) { // 大于23理解执行判断操作
                    return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else { // 小于23理解执行判断操作
                    return PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                }

            } catch (Exception e) {
                //出错执行判断操作
                e.printStackTrace();
                return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            //版本小于23执行判断操作
            return getPackageManager().checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wnv.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wnv.onDestroy();
    }
}
