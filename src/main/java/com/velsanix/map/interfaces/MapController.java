package com.velsanix.map.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.soldalix.IndoorLocationChangedListener;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.factory.DXFragmentFactory;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.fragment.DXIndoorMapFragment;
import com.velsanix.map.fragment.NavigationFragmentListener;
import com.velsanix.navigation.location.common.PositionResult;

import java.util.ArrayList;

/**
 * Shows the map pages inside the host's root fragment: a page is made by the factory registered
 * under its name and stacked on the pages before it (the page name is the fragment's tag). Commands
 * of the pages go to the command interface, positions to the page on top.
 */
public class MapController implements IndoorLocationChangedListener {
	private static MapController instance;

	private DXCommandInvokeInterface mCommandInterface;
	private Fragment mRootFragment;
	private NavigationFragmentListener mNavigationListener;

	public static MapController getInstance() {
		if (instance == null)
			instance = new MapController();
		return instance;
	}

	public void Initialite(DXCommandInvokeInterface commandInterface, FragmentActivity activity, Fragment root) {
		mCommandInterface = commandInterface;
		mRootFragment = root;
	}

	public void setNavigationFragmentListener(NavigationFragmentListener listener) {
		mNavigationListener = listener;
	}

	public Fragment getRootFragment() {
		return mRootFragment;
	}

	// the indoor map page, under the names of its main page and of its other pages
	public void registerIndoorMap() {
		DXFragmentFactory factory = new DXFragmentFactory() {
			@Override
			public Fragment createInstance() {
				DXIndoorMapFragment fragment = new DXIndoorMapFragment();
				fragment.setArguments(mbundle);
				return fragment;
			}
		};
		DXFactoryManager.getInstance().registerFactory("2DMap", factory);
		DXFactoryManager.getInstance().registerFactory("MainPage", factory);
	}

	public void sendCommand(ArrayList<String> cmd) {
		if (mCommandInterface != null)
			mCommandInterface.OnReceiveCommand(cmd);
	}

	public void activeChildFragment(String pageName, Bundle bundle) {
		activityMap(pageName, bundle);
	}

	/**
	 * Shows a new page of the factory registered as pageName, with bundle as its arguments.
	 */
	public void activityMap(String pageName, Bundle bundle) {
		DXFragmentFactory factory = DXFactoryManager.getInstance().getFactory(pageName);
		if (factory == null)
			return;
		factory.mbundle = bundle;
		Fragment fragment = factory.createInstance();
		if (fragment instanceof DXBaseFragment && bundle != null && bundle.getString("page") != null)
			((DXBaseFragment) fragment).mPageName = bundle.getString("page");
		FragmentManager fm = mRootFragment.getChildFragmentManager();
		fm.beginTransaction().replace(mRootFragment.getView().getId(), fragment, pageName).addToBackStack(pageName).commit();
		fm.executePendingTransactions();
		activeFragmentChanged();
	}

	/**
	 * Leaves the page on top when there is one under it; returns the number of pages left.
	 */
	public int goBack() {
		FragmentManager fm = mRootFragment.getChildFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStackImmediate();
			activeFragmentChanged();
		}
		return fm.getBackStackEntryCount();
	}

	// closes every page, as for another building (a root not shown yet has none)
	public void resetMap() {
		if (!mRootFragment.isAdded())
			return;
		FragmentManager fm = mRootFragment.getChildFragmentManager();
		if (fm.getBackStackEntryCount() > 0)
			fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public Fragment getActiveFragment() {
		if (mRootFragment == null || mRootFragment.getView() == null)
			return null;
		return mRootFragment.getChildFragmentManager().findFragmentById(mRootFragment.getView().getId());
	}

	private void activeFragmentChanged() {
		Fragment fragment = getActiveFragment();
		if (fragment != null && mNavigationListener != null)
			mNavigationListener.OnActiveFragmentChanged(fragment);
	}

	@Override
	public void onIndoorLocationUpdate(PositionResult result) {
		Fragment fragment = getActiveFragment();
		if (fragment instanceof DXIndoorMapFragment)
			((DXIndoorMapFragment) fragment).onPositionChanged(result);
	}
}
