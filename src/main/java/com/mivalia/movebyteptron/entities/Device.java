package com.mivalia.movebyteptron.entities;

/**
 * A unit in the mesh network: its device id, name, function (1 horizontal, 2 vertical, 3 tilt)
 * and speed.
 */
public class Device {

	private int mDeviceId;
	private String mName;
	private int mFunction;
	private int mSpeed;

	public Device(int deviceId, String name, int function, int speed) {
		mDeviceId = deviceId;
		mName = name;
		mFunction = function;
		mSpeed = speed;
	}

	/**
	 * Copy constructor.
	 */
	public Device(Device other) {
		this(other.mDeviceId, other.mName, other.mFunction, other.mSpeed);
	}

	public int getDeviceId() {
		return mDeviceId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getFunction() {
		return mFunction;
	}

	public void setFunction(int function) {
		mFunction = function;
	}

	public int getSpeed() {
		return mSpeed;
	}

	public void setSpeed(int speed) {
		mSpeed = speed;
	}
}
