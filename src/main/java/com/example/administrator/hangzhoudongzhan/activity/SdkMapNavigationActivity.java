/*
 * Opens the map layout as a search. The str extra becomes the search name, which is passed with
 * the login token to the map view's initSearch before the view is created. Location permission
 * gates the view's onResume. Each activity resume checks ACCESS_COARSE_LOCATION with
 * checkIsPermission and isPermission, calls wnv.onResume when the permission is granted, and
 * otherwise asks the system once per instance. Pause and destroy are forwarded to the view.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.galronor.navigation.GalronorNavigationView;

import java.io.UnsupportedEncodingException;

public class SdkMapNavigationActivity extends BaseActivity {
    @BindView(R.id.galronor_navigation)

    GalronorNavigationView wnv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * This is null when the activity has no str extra, and it is then passed to initSearch as
     * null.
     */
    private String searchName;

    private CustomToolbarHelper helper;
    /**
     * Set once the permission has been asked for; a denial is not asked again.
     */
    private boolean permissionRequested;

    private void requestPermission(final String[] permissions, final int requestCode) {
        // If the permission was already asked for and is still not granted, nothing happens, so
        // the view is not resumed after a denial.
        if (checkIsPermission(permissions)) {
            wnv.onResume();
        } else if (!permissionRequested) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume. After the permission dialog closes, the activity resumes and
        // this runs again, asking only once.
        requestPermission(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, 0xf001);

    }

    @Override
    protected void initVariables() {
        if (getIntent() != null) {
            searchName = getIntent().getStringExtra("str");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_adk_map);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle(getResources().getString(R.string.map));
        // If initSearch throws UnsupportedEncodingException, the stack trace is printed and
        // wnv.onCreate still runs below.
        try {
            wnv.initSearch(
                    LoginHelper.getToken(),
                    searchName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        wnv.onCreate();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Returns true only when every permission in the array is granted, and stops at the first
     * refusal. An empty array returns false, because result is set only inside the loop.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion; // 获取版本号

                // When the app targets 23 or higher, the runtime grant is read directly. When it
                // targets lower, PermissionChecker is used, which also respects an app-op that the
                // user has switched off.
                if (targetSdkVersion >= Build.VERSION_CODES.M) { // 大于23理解执行判断操作
                    return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else { // 小于23理解执行判断操作
                    return PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                }

            } catch (Exception e) {
                //出错执行判断操作
                e.printStackTrace();
                // If the package lookup fails, this falls back to the runtime check. That check is
                // available here because this branch runs only on API 23 or higher.
                return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            //版本小于23执行判断操作
            // Context.checkSelfPermission needs API 23, so older devices ask PackageManager.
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
