/*
 * Keeps one beacon's tag, major, minor, floor and planar position with a sliding window of recent
 * RSSI readings stored as text, where "null" marks a scan in which it was not heard. add_RSSI
 * fills the window up to QueueNO entries, then drops the oldest. The counting, averaging and
 * distance methods skip "null" entries. QueueNO starts at 0, so setQueueNO needs a positive length
 * before the first add_RSSI.
 */
package com.obrilio.beaconsdk;

import java.util.ArrayList;

public class BeaconToSetup {
	String tag;
	int major;
	int minor;
	long floor;
	double px;
	double py;
	int MeasuredPower = -59;//相对于1米的RSSI
	ArrayList<String> RSSI_chain = new ArrayList<String>();
	double last_distance = 20.0;
	int effectNumber = 0;
	int QueueNO = 0;//存储最近信号的队列的长度

	public BeaconToSetup(String tag, int major, int minor, long floor,
			double px, double py) {
		this.tag = tag;
		this.major = major;
		this.minor = minor;
		this.px = px;
		this.py = py;
		this.floor = floor;
	}

	public void setQueueNO(int num){
		this.QueueNO = num;
	}

	public int getMeasuredPower() {
		return MeasuredPower;
	}

	public void setMeasuredPower(int measuredPower) {
		MeasuredPower = measuredPower;
	}

	public String getTag() {
		return tag;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public double getPX() {
		return px;
	}

	public double getPY() {
		return py;
	}

	public long getFloor() {
		return floor;
	}

	/**
	 * When full, shifts each entry one slot toward index 0 and writes the new reading last, so the
	 * order stays oldest first; with QueueNO 0 the else branch calls set(-1) and throws.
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

	/**
	 * Returns the live list, so edits by the caller change the window.
	 */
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
		if(effectNo!=0){
			sum = sum/(double)effectNo;
		}else{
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
		// A chain with no heard entry returns 0. Entries must be "null" or integer text, or parseInt throws.
		if (effectNo == 0) {
			return 0;
		} else {
			sum = sum / (double) effectNo;
			// Example: average -59 with power -59 gives rate 1.0; 59 cubed is 205379, remainder 9
			// mod 10, so paOrpb is 0.96 + 9/150 = 1.02 and the first branch returns 1.02.
			rate = 1.0 * sum / this.MeasuredPower;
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
