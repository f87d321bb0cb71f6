/*
 * Receives each beacon parsed from a scan result, one call per beacon.
 */
package com.melvilia.scan;

public interface IBeaconScanCallback {

	void beaconScanCallback(Beacon beacon);
}
