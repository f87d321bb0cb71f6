package com.velsanix.map.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes one map page; the page is shown with mbundle as its arguments.
 */
public abstract class DXFragmentFactory {
	public Bundle mbundle;

	public abstract Fragment createInstance();
}
