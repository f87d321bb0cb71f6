/*
 * Starts emulated navigation along the last calculated route and reports the finished route to
 * EvvaVio when the emulation ends or the destination is reached.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.evvavio.api.EvvaVio;
import com.evvavio.service.DXNaviManager;

/**
 * 驾车模拟导航：与驾车导航相同的页面，沿算出的路线模拟行驶
 */
public class AMapDriveSimulateFragment extends AMapDriveNaviFragment {

    @Override
    public void runCommand(Bundle bundle) {
        if (bundle == null)
            bundle = getArguments();
        // routeState must be a decimal integer string. Bit 0x02 asks for the finished dialog: for
        // example, "3" gives 3 & 2 = 2 and the dialog is shown, while "1" shows none.
        this.mRouteState = Integer.parseInt(bundle.getString("routeState"));

        // 2: 模拟导航，结束时回调onDXNaviEndEmulatorNavi
        DXNaviManager.getInstance().startNavi(2, new DXNaviManager.OnDXMapNaviListener() {
            @Override
            public void onDXNaviEndEmulatorNavi() {
                EvvaVio.getInstance().MapRouteFinished();
                if ((mRouteState & 0x02) != 0) {
                    showNaviFinishedDialog();
                }
            }

            @Override
            public void onDXNaviArriveDestination() {
                EvvaVio.getInstance().MapRouteFinished();
                if ((mRouteState & 0x02) != 0) {
                    showNaviFinishedDialog();
                }
            }
        });
    }
}
