package com.obrilio.beaconsdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the "geom" column of the beacon database: a WKB point (byte order, type 1 Point or 1001
 * Point Z, then the doubles x, y [, z]).
 */
public class PMPointConverter {

	public static Point3D pointFromData(byte[] geomBlob) {
		ByteBuffer buffer = ByteBuffer.wrap(geomBlob);
		buffer.order(buffer.get() == 0 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		int type = buffer.getInt();
		double x = buffer.getDouble();
		double y = buffer.getDouble();
		return new Point3D(x, y, type == 1001 ? buffer.getDouble() : 0);
	}
}
