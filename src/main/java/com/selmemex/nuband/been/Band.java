package com.selmemex.nuband.been;

/**
 * A band found by a scan, or the last synced one.
 */
public class Band {

	private String name;
	private String address;
	private int rssi;
	/** Row id in TABLE_DEVICE. */
	private int deviceID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}
}
