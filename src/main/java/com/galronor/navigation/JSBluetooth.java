/*
 * Static helpers that answer the page's Bluetooth requests with status strings of the form
 * action:result, which GalronorNavigationView passes back to the page. The start check reports
 * unsupported below API 18 or without the BLE feature, power off when the adapter is disabled, and
 * ok otherwise. Stop and init delegate to BLEScanManager's shared instance and turn any exception
 * into a fail result.
 */
package com.galronor.navigation;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.melvilia.scan.BLEScanManager;
import com.melvilia.scan.CallbackBeaconThread;

public class JSBluetooth {
    public static String startSerachBeacons(Context context) {
        if (!checkAvailability(context)) {
            return "startSearchBeacons:system unsupported";
        }
        // 检查蓝牙是否开启
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

        if (!mBluetoothAdapter.isEnabled()) {
            return "startSearchBeacons:bluetooth power off";
        }

        return "startSearchBeacons:ok";
    }

    /**
     * 检查BLE是否可用。
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static boolean checkAvailability(Context context) {
        // API 18 (JELLY_BEAN_MR2) is the first level with the BLE APIs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return true;
    }

    // 停止搜索BLE设备
    public static String stopSearchBeacons() {
        try {
            BLEScanManager.getInstance().stopLeScan();
            return "stopSearchBeacons:ok";
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the log call always
            // gets a string.
            Log.v("stopSearchBeacons", String.valueOf(e.getMessage()));
            e.printStackTrace();
            return "stopSearchBeacons:fail";
        }

    }

    /**
     * @param handler 查询信息回调
     * @return
     */
    public static String initSearchBeacons(Handler handler) {
        // Starts the shared scan and then the thread that reports to handler; if the second step
        // throws, the result is fail even though the scan may already be running.
        try {
            BLEScanManager.getInstance().startLeScan();
            CallbackBeaconThread.startViewCallback(handler);
            return "onSearchBeacons:ok";
        } catch (Exception e) {
            Log.v("initSearchBeacons", String.valueOf(e.getMessage()));
            e.printStackTrace();
            return "onSearchBeacons:fail";
        }
    }


}
