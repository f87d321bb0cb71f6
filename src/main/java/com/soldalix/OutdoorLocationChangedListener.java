/*
 * Receives each outdoor position fix from an outdoor position source.
 */
package com.soldalix;

public interface OutdoorLocationChangedListener {
	void onOutdoorLocationUpdate(DXLocationResult location);
}
