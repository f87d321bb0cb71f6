/*
 * Holds one ranged beacon's identity (proximity UUID, major, minor, name, MAC address) and its
 * signal readings as immutable values; the second constructor copies them from a beacon read off a
 * scan record.
 */
package com.obrilio.beaconsdk;

/**
 * A ranged beacon.
 */
public class Beacon {
	private final String proximityUUID;
	private final String name;
	private final String macAddress;
	private final int major;
	private final int minor;
	private final int measuredPower;
	private final int rssi;

	public Beacon(String proximityUUID, String name, String macAddress, int major, int minor, int measuredPower, int rssi) {
		this.proximityUUID = proximityUUID;
		this.name = name;
		this.macAddress = macAddress;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.rssi = rssi;
	}

	// from a beacon read off a scan record
	public Beacon(com.melvilia.scan.Beacon beacon) {
		// The cast narrows the scan beacon's measured power to int; for a floating value Java
		// truncates toward zero, so -59.7 becomes -59.
		this(beacon.getUuid(), beacon.getBluetoothName(), beacon.getMacAddress(), beacon.getMajor(), beacon.getMinor(),
				(int) beacon.getMeasuredPower(), beacon.getRssi());
	}

	public String getProximityUUID() {
		return proximityUUID;
	}

	public String getName() {
		return name;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getMeasuredPower() {
		return measuredPower;
	}

	public int getRssi() {
		return rssi;
	}
}
