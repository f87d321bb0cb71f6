package com.obrilio.beaconsdk;

/**
 * The beacons to range: a proximity UUID and, when not null, a major and a minor.
 */
public class Region {
	private final String proximityUUID;
	private final Integer major;
	private final Integer minor;

	public Region(String identifier, String proximityUUID, Integer major, Integer minor) {
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
	}

	public boolean contains(Beacon beacon) {
		return (proximityUUID == null || proximityUUID.equalsIgnoreCase(beacon.getProximityUUID()))
				&& (major == null || major == beacon.getMajor()) && (minor == null || minor == beacon.getMinor());
	}
}
