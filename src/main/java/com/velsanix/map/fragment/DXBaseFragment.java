package com.velsanix.map.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the map pages. mPageName is the page shown inside it; runCommand hands it new data.
 */
public class DXBaseFragment extends Fragment {
	public String mPageName = "";
	protected int RELATIVE_ALL_ID = 251723777;

	public void runCommand(Bundle bundle) {
	}

	protected int Dp2Px(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
