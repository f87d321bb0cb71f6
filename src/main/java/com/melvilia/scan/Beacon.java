package com.melvilia.scan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 包含Beacon信息类
 */
public class Beacon implements Serializable,Comparable {

	private static final long serialVersionUID = 1L;

	private String uuid = "";

	/**
	 * Defaults stand in until the parser sets real values; uuid and macAddress start empty, not
	 * null.
	 */
	private int major = 1;

	private int minor = 1;

	private int rssi = 0;

	private String macAddress = "";

	private String bluetoothName = "";

	private int beaconTypeCode = 1;

	private int manufacturer = 1;

	/**
	 * Set when the object is created unless overwritten with setDate.
	 */
	private long date = System.currentTimeMillis();

	/**
	 * Default reference power in dBm when the scan data does not supply one.
	 */
	private float measuredPower = -73;

	private int id;

	private int wxId;

	private int floorId;

	private int configState;

	private int x;

	private int y;

	private int z;

	private long beaconId;

	private String configMessage;

	private int configId;

	private int rxp;

	private String beaconSn;

	private int status;

	private int aveRssi;

	private double distance;

	private int effcount;

	/**
	 * Getter method for property <tt>distance</tt>.
	 * 
	 * @return property value of distance
	 */

	public double getDistance() {
		return distance;
	}

	/**
	 * Setter method for property <tt>distance</tt>.
	 * 
	 * @param distance
	 *            value to be assigned to property distance
	 */

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Getter method for property <tt>aveRssi</tt>.
	 * 
	 * @return property value of aveRssi
	 */

	public int getAveRssi() {
		return aveRssi;
	}

	/**
	 * Setter method for property <tt>aveRssi</tt>.
	 * 
	 * @param aveRssi
	 *            value to be assigned to property aveRssi
	 */

	public void setAveRssi(int aveRssi) {
		this.aveRssi = aveRssi;
	}

	/**
	 * Getter method for property <tt>effcount</tt>.
	 * 
	 * @return property value of effcount
	 */

	public int getEffcount() {
		return effcount;
	}

	/**
	 * Setter method for property <tt>effcount</tt>.
	 * 
	 * @param effcount
	 *            value to be assigned to property effcount
	 */

	public void setEffcount(int effcount) {
		this.effcount = effcount;
	}

	/**
	 * Getter method for property <tt>rssiChain</tt>.
	 * 
	 * @return property value of rssiChain
	 */

	public ArrayList<Integer> getRssiChain() {
		// Created on first access, so this never returns null. If setRssiChain stores null, the
		// next call replaces it with an empty list.
		if(null == rssiChain){
			rssiChain = new ArrayList<Integer>();
		}
		return rssiChain;
	}

	/**
	 * Setter method for property <tt>rssiChain</tt>.
	 * 
	 * @param rssiChain
	 *            value to be assigned to property rssiChain
	 */

	public void setRssiChain(ArrayList<Integer> rssiChain) {
		this.rssiChain = rssiChain;
	}

	private ArrayList<Integer> rssiChain;

	/**
	 * Getter method for property <tt>status</tt>.
	 * 
	 * @return property value of status
	 */

	public int getStatus() {
		return status;
	}

	/**
	 * Setter method for property <tt>status</tt>.
	 * 
	 * @param status
	 *            value to be assigned to property status
	 */

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Getter method for property <tt>beaconSn</tt>.
	 * 
	 * @return property value of beaconSn
	 */

	public String getBeaconSn() {
		return beaconSn;
	}

	/**
	 * Setter method for property <tt>beaconSn</tt>.
	 * 
	 * @param beaconSn
	 *            value to be assigned to property beaconSn
	 */

	public void setBeaconSn(String beaconSn) {
		this.beaconSn = beaconSn;
	}

	/**
	 * Getter method for property <tt>rxp</tt>.
	 * 
	 * @return property value of rxp
	 */

	public int getRxp() {
		return rxp;
	}

	/**
	 * Setter method for property <tt>rxp</tt>.
	 * 
	 * @param rxp
	 *            value to be assigned to property rxp
	 */

	public void setRxp(int rxp) {
		this.rxp = rxp;
	}

	/**
	 * Getter method for property <tt>configId</tt>.
	 * 
	 * @return property value of configId
	 */

	public int getConfigId() {
		return configId;
	}

	/**
	 * Setter method for property <tt>configId</tt>.
	 * 
	 * @param configId
	 *            value to be assigned to property configId
	 */

	public void setConfigId(int configId) {
		this.configId = configId;
	}

	/**
	 * Getter method for property <tt>id</tt>.
	 * 
	 * @return property value of id
	 */

	public int getId() {
		return id;
	}

	/**
	 * Setter method for property <tt>id</tt>.
	 * 
	 * @param id
	 *            value to be assigned to property id
	 */

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Getter method for property <tt>floorId</tt>.
	 * 
	 * @return property value of floorId
	 */

	public int getFloorId() {
		return floorId;
	}

	/**
	 * Setter method for property <tt>floorId</tt>.
	 * 
	 * @param floorId
	 *            value to be assigned to property floorId
	 */

	public void setFloorId(int floorId) {
		this.floorId = floorId;
	}

	/**
	 * Getter method for property <tt>configState</tt>.
	 * 
	 * @return property value of configState
	 */

	public int getConfigState() {
		return configState;
	}

	/**
	 * Setter method for property <tt>configState</tt>.
	 * 
	 * @param configState
	 *            value to be assigned to property configState
	 */

	public void setConfigState(int configState) {
		this.configState = configState;
	}

	/**
	 * Getter method for property <tt>x</tt>.
	 * 
	 * @return property value of x
	 */

	public int getX() {
		return x;
	}

	/**
	 * Setter method for property <tt>x</tt>.
	 * 
	 * @param x
	 *            value to be assigned to property x
	 */

	public void setX(int x) {
		this.x = x;
	}

	/**
	 * Getter method for property <tt>y</tt>.
	 * 
	 * @return property value of y
	 */

	public int getY() {
		return y;
	}

	/**
	 * Setter method for property <tt>y</tt>.
	 * 
	 * @param y
	 *            value to be assigned to property y
	 */

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Getter method for property <tt>z</tt>.
	 * 
	 * @return property value of z
	 */

	public int getZ() {
		return z;
	}

	/**
	 * Setter method for property <tt>z</tt>.
	 * 
	 * @param z
	 *            value to be assigned to property z
	 */

	public void setZ(int z) {
		this.z = z;
	}

	/**
	 * Getter method for property <tt>beaconId</tt>.
	 * 
	 * @return property value of beaconId
	 */

	public long getBeaconId() {
		return beaconId;
	}

	/**
	 * Setter method for property <tt>beaconId</tt>.
	 * 
	 * @param beaconId
	 *            value to be assigned to property beaconId
	 */

	public void setBeaconId(long beaconId) {
		this.beaconId = beaconId;
	}

	/**
	 * Getter method for property <tt>configMessage</tt>.
	 * 
	 * @return property value of configMessage
	 */

	public String getConfigMessage() {
		return configMessage;
	}

	/**
	 * Setter method for property <tt>configMessage</tt>.
	 * 
	 * @param configMessage
	 *            value to be assigned to property configMessage
	 */

	public void setConfigMessage(String configMessage) {
		this.configMessage = configMessage;
	}

	/**
	 * Getter method for property <tt>wxId</tt>.
	 * 
	 * @return property value of wxId
	 */

	public int getWxId() {
		return wxId;
	}

	/**
	 * Setter method for property <tt>wxId</tt>.
	 * 
	 * @param wxId
	 *            value to be assigned to property wxId
	 */

	public void setWxId(int wxId) {
		this.wxId = wxId;
	}

	/**
	 * Getter method for property <tt>measuredPower</tt>.
	 * 
	 * @return property value of measuredPower
	 */

	public float getMeasuredPower() {
		return measuredPower;
	}

	/**
	 * Setter method for property <tt>measuredPower</tt>.
	 * 
	 * @param measuredPower
	 *            value to be assigned to property measuredPower
	 */

	public void setMeasuredPower(float measuredPower) {
		this.measuredPower = measuredPower;
	}

	/**
	 * Getter method for property <tt>date</tt>.
	 * 
	 * @return property value of date
	 */

	public long getDate() {
		return date;
	}

	/**
	 * Setter method for property <tt>date</tt>.
	 * 
	 * @param date
	 *            value to be assigned to property date
	 */

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * Getter method for property <tt>beaconTypeCode</tt>.
	 * 
	 * @return property value of beaconTypeCode
	 */

	public int getBeaconTypeCode() {
		return beaconTypeCode;
	}

	/**
	 * Setter method for property <tt>beaconTypeCode</tt>.
	 * 
	 * @param beaconTypeCode
	 *            value to be assigned to property beaconTypeCode
	 */

	public void setBeaconTypeCode(int beaconTypeCode) {
		this.beaconTypeCode = beaconTypeCode;
	}

	/**
	 * Getter method for property <tt>manufacturer</tt>.
	 * 
	 * @return property value of manufacturer
	 */

	public int getManufacturer() {
		return manufacturer;
	}

	/**
	 * Setter method for property <tt>manufacturer</tt>.
	 * 
	 * @param manufacturer
	 *            value to be assigned to property manufacturer
	 */

	public void setManufacturer(int manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * Getter method for property <tt>uuid</tt>.
	 * 
	 * @return property value of uuid
	 */

	public String getUuid() {
		return uuid;
	}

	/**
	 * Setter method for property <tt>uuid</tt>.
	 * 
	 * @param uuid
	 *            value to be assigned to property uuid
	 */

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Getter method for property <tt>major</tt>.
	 * 
	 * @return property value of major
	 */

	public int getMajor() {
		return major;
	}

	/**
	 * Setter method for property <tt>major</tt>.
	 * 
	 * @param major
	 *            value to be assigned to property major
	 */

	public void setMajor(int major) {
		this.major = major;
	}

	/**
	 * Getter method for property <tt>minor</tt>.
	 * 
	 * @return property value of minor
	 */

	public int getMinor() {
		return minor;
	}

	/**
	 * Setter method for property <tt>minor</tt>.
	 * 
	 * @param minor
	 *            value to be assigned to property minor
	 */

	public void setMinor(int minor) {
		this.minor = minor;
	}

	/**
	 * Getter method for property <tt>rssi</tt>.
	 * 
	 * @return property value of rssi
	 */

	public int getRssi() {
		return rssi;
	}

	/**
	 * Setter method for property <tt>rssi</tt>.
	 * 
	 * @param rssi
	 *            value to be assigned to property rssi
	 */

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	/**
	 * Getter method for property <tt>macAddress</tt>.
	 * 
	 * @return property value of macAddress
	 */

	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * Setter method for property <tt>macAddress</tt>.
	 * 
	 * @param macAddress
	 *            value to be assigned to property macAddress
	 */

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * Getter method for property <tt>bluetoothName</tt>.
	 * 
	 * @return property value of bluetoothName
	 */

	public String getBluetoothName() {
		return bluetoothName;
	}

	/**
	 * Setter method for property <tt>bluetoothName</tt>.
	 * 
	 * @param bluetoothName
	 *            value to be assigned to property bluetoothName
	 */

	public void setBluetoothName(String bluetoothName) {
		this.bluetoothName = bluetoothName;
	}
	@Override
	public String toString() {
		// Lists only the scan fields; position and config fields are left out.
		return new StringBuffer().append("[UUID=").append(uuid).append(",major=").append(
				major).append(",minor=").append(minor).append(",rssi=").append(
				rssi).append(",macAddress=").append(macAddress).append(
				",bluetoothName=").append(bluetoothName).append(
				",beaconTypeCode=").append(beaconTypeCode).append(
				",manufacturer=").append(manufacturer).append(",date=").append(
				date).append("]").toString();
	}
	@Override
	public boolean equals(Object obj) {
		
		// Two beacons are equal when their MAC addresses match ignoring case, so "aa:bb" equals
		// "AA:BB". Otherwise it falls back to identity. A null MAC on the other object throws
		// NullPointerException here.
		if(obj instanceof Beacon){
			Beacon temp =(Beacon)obj;
			if(temp.getMacAddress().equalsIgnoreCase(macAddress)){
				return true;
			}
		}
		return super.equals(obj);
	} 
	@Override
	public int hashCode() {
		// Matches equals: the MAC address ignoring case.
		return macAddress == null ? 0 : macAddress.toUpperCase(Locale.ENGLISH).hashCode();
	}
	@Override
	public int compareTo(Object another) {
		
		
		// Higher RSSI sorts first: -60 comes before -80. Equal RSSI, or a non-Beacon argument,
		// gives 0.
		if(another instanceof Beacon){
			Beacon temp = (Beacon) another;
			if(this.rssi>temp.getRssi()){
				return -1;
			}
			if(this.rssi<temp.getRssi()){
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Only major, minor, uuid and rssi come from this object. Accuracy 3, proximity 1, heading
	 * "288.1355" and measuredPower -73 are always written as fixed values.
	 */
	public JSONObject toJSON(){
		JSONObject json = new JSONObject();
		try {
			json.put("major", major);
			json.put("minor", minor);
			json.put("uuid", uuid);
			json.put("accuracy", 3);
			json.put("rssi", rssi);
			json.put("proximity", 1);
			json.put("heading", "288.1355");
			json.put("measuredPower", -73);
		}catch(Exception e){
			e.printStackTrace();
		}
		return json;
	}
	
	public String getKey(){
		// ENGLISH locale keeps the upper-casing the same on every device locale. uuid "abc" with
		// major 1 and minor 2 gives "ABC:1:2".
		return (uuid+":"+major+":"+minor).toUpperCase(Locale.ENGLISH);
	}
	
	
}
