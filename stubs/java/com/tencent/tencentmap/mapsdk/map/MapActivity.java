/*
 * Stand-in for the old Tencent raster map SDK's MapActivity (com.tencent.tencentmap.mapsdk.map), the Activity that
 * screens holding a MapView extend.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
