/*
 * Walks the advertising structures of a BLE scan record, each of which is a length byte followed
 * by that many bytes of type and data. It returns a Beacon from the first manufacturer-specific
 * structure that is long enough and carries code 0x0215 or 0xBEAC.
 */
package com.melvilia.scan;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

/**
 * Reads an iBeacon (code 0x0215) or AltBeacon (code 0xBEAC) advertisement from a BLE scan record:
 * manufacturer data = company id (2, little endian), beacon code (2), uuid (16), major (2), minor (2),
 * measured power (1). Any other record gives null.
 */
public class AltBeaconParser {

	public Beacon fromScanData(byte[] scanRecord, int rssi, BluetoothDevice device) {
		for (int i = 0; scanRecord != null && i + 1 < scanRecord.length; ) {
			int length = scanRecord[i] & 0xff;
			// A zero length marks the padding at the end of the record.
			if (length == 0)
				break;
			int start = i + 2;
			int type = scanRecord[i + 1] & 0xff;
			// Read big-endian: bytes 02 15 give 0x0215. The 0 used for a record that is too short
			// matches neither accepted code.
			int code = start + 3 < scanRecord.length ? ((scanRecord[start + 2] & 0xff) << 8) | (scanRecord[start + 3] & 0xff) : 0;
			// 26 = type 1 + company 2 + code 2 + uuid 16 + major 2 + minor 2 + power 1. The bounds
			// check ensures all of these bytes exist.
			if (type == 0xff && length >= 26 && i + 1 + length <= scanRecord.length && (code == 0x0215 || code == 0xbeac)) {
				StringBuilder hex = new StringBuilder();
				for (int k = 0; k < 16; k++)
					hex.append(String.format("%02X", scanRecord[start + 4 + k] & 0xff));
				Beacon beacon = new Beacon();
				// 32 hex digits are split 8-4-4-4-12, as in a standard UUID string.
				beacon.setUuid(hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
						+ hex.substring(16, 20) + "-" + hex.substring(20).toUpperCase(Locale.ENGLISH));
				beacon.setMajor(((scanRecord[start + 20] & 0xff) << 8) | (scanRecord[start + 21] & 0xff));
				beacon.setMinor(((scanRecord[start + 22] & 0xff) << 8) | (scanRecord[start + 23] & 0xff));
				// Kept as a signed byte, so 0xC5 becomes -59.
				beacon.setMeasuredPower(scanRecord[start + 24]);
				beacon.setBeaconTypeCode(code);
				// Little-endian, unlike major and minor: bytes 4C 00 give 0x004C.
				beacon.setManufacturer(((scanRecord[start + 1] & 0xff) << 8) | (scanRecord[start] & 0xff));
				beacon.setRssi(rssi);
				if (device != null) {
					beacon.setMacAddress(device.getAddress());
					beacon.setBluetoothName(device.getName() == null ? "" : device.getName());
				}
				return beacon;
			}
			// Skips the length byte plus the length bytes it covers.
			i += length + 1;
		}
		return null;
	}
}
