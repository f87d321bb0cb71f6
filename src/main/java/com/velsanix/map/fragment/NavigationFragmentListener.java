/*
 * Told which fragment has become the active one.
 */
package com.velsanix.map.fragment;

import android.support.v4.app.Fragment;

public interface NavigationFragmentListener {
	void OnActiveFragmentChanged(Fragment fragment);
}
