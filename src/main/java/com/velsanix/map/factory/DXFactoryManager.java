package com.velsanix.map.factory;

import java.util.HashMap;

/**
 * The page factories, by page name; MapController shows the page of a name.
 */
public class DXFactoryManager {
	private static DXFactoryManager instance;
	private final HashMap<String, DXFragmentFactory> mFactories = new HashMap<String, DXFragmentFactory>();

	public static DXFactoryManager getInstance() {
		if (instance == null)
			instance = new DXFactoryManager();
		return instance;
	}

	public void registerFactory(String pageName, DXFragmentFactory factory) {
		mFactories.put(pageName, factory);
	}

	public DXFragmentFactory getFactory(String pageName) {
		return mFactories.get(pageName);
	}
}
