/*
 * Applies the same window and distance logic to a beacon identified by a UUID, an int floor and a
 * Point3D position. QueueNO starts at 10, so add_RSSI works without setQueueNO. Readings are text:
 * "null" entries are missed scans, skipped by getEffectiveNo, getAveRSSI and getDistance, and
 * every other entry must parse as an integer.
 */
package com.obrilio.beaconsdk;

import java.util.ArrayList;

public class MyBeacon {
	String UUID;
	int major;
	int minor;
	int floor;
	Point3D position;
	int MeasuredPower = -59;// 相对于1米的RSSI
	ArrayList<String> RSSI_chain = new ArrayList<String>();
	double last_distance = 20.0;
	int effectNumber = 0;
	int QueueNO = 10;// 存储最近信号的队列的长度

	public MyBeacon(String UUID, int major, int minor, int floor,
			Point3D position) {
		this.UUID = UUID;
		this.major = major;
		this.minor = minor;
		this.position = position;
		this.floor = floor;
	}

	public void setQueueNO(int num) {
		this.QueueNO = num;
	}

	public int getMeasuredPower() {
		return MeasuredPower;
	}

	public void setMeasuredPower(int measuredPower) {
		MeasuredPower = measuredPower;
	}

	public String getUUID() {
		return UUID;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public Point3D getPosition() {
		return position;
	}

	public int getFloor() {
		return floor;
	}

	/**
	 * Keeps at most QueueNO readings, oldest first; when full, entries shift down one slot and the
	 * newest overwrites the last.
	 */
	public void add_RSSI(String RSSI) {
		if (RSSI_chain.size() < QueueNO) {
			RSSI_chain.add(RSSI);
		} else {
			for (int i = 0; i < QueueNO - 1; i++) {
				RSSI_chain.set(i, RSSI_chain.get(i + 1));
			}
			RSSI_chain.set(QueueNO - 1, RSSI);
		}
	}

	public ArrayList<String> getRSSI_chain() {
		return RSSI_chain;
	}

	public void clear_RSSI() {
		RSSI_chain.clear();
	}

	public int getEffectiveNo() {
		int num = 0;
		for (int i = 0; i < RSSI_chain.size(); i++) {
			if (!RSSI_chain.get(i).equals("null")) {
				num++;
			}
		}
		return num;
	}

	public double getAveRSSI() {
		int size = RSSI_chain.size();
		double sum = 0;
		int effectNo = 0;
		for (int i = 0; i < size; i++) {
			if (!RSSI_chain.get(i).equals("null")) {
				sum += Integer.parseInt(RSSI_chain.get(i));
				effectNo++;
			}
		}
		// A window with no heard entry averages to 0 instead of dividing by zero.
		if (effectNo != 0) {
			sum = sum / (double) effectNo;
		} else {
			sum = 0;
		}

		return sum;
	}

	public double getDistance() {
		int size = RSSI_chain.size();
		double sum = 0;
		double distance = 0;
		double b = 0.103;
		int effectNo = 0;
		double rate;
		double paOrpb = 1.0;

		for (int i = 0; i < size; i++) {
			if (!RSSI_chain.get(i).equals("null")) {
				sum += Integer.parseInt(RSSI_chain.get(i));
				effectNo++;
			}
		}
		if (effectNo == 0) {
			return 0;
		} else {
			sum = sum / (double) effectNo;
			rate = 1.0 * sum / this.MeasuredPower;
			// paOrpb lies in [0.96, 1.0267) since the remainder is below 10. Example: average -70
			// with power -59 gives rate about 1.186, above 1; 70 cubed ends in 0, so paOrpb is
			// 0.96 and the result is about 0.103 + 0.89978 * 4.64 * 0.96 = 4.11.
			paOrpb = 0.96 + (Math.pow(Math.abs(sum), 3) % 10) / 150;
			if (rate <= 1) {
				distance = Math.pow(rate, 9.98) * paOrpb;
				return distance;
			} else {
				distance = b + 0.89978 * Math.pow(sum / this.MeasuredPower, 9)
						* paOrpb;
				return distance;
			}
		}
	}
}
