package com.mivalia.movebyteptron;

/**
 * This class stores the state of a device.
 */
public abstract class DeviceState {

	/** Type of state */
	public enum StateType {
		NONE,
		LIGHT,
		POWER,
		INTERNAL_TEMPERATURE
	}

	/** Set to true if the state is known */
	private boolean mStateKnown = false;

	/**
	 * Constructor.
	 */
	public DeviceState() {
		mStateKnown = false;
	}

	/**
	 * Copy constructor.
	 * 
	 * @param other - device state to copy
	 */
	public DeviceState(DeviceState other) {
		mStateKnown = other.mStateKnown;
	}

	/**
	 * Get the state type.
	 * 
	 * @return type of state
	 */
	public abstract StateType getType();

	/**
	 * Return the known status.
	 * 
	 * @return true if the state is known
	 */
	public boolean isStateKnown() {
		return mStateKnown;
	}

	/**
	 * Set the known status.
	 * 
	 * @param stateKnown - the new state
	 */
	public void setStateKnown(boolean stateKnown) {
		mStateKnown = stateKnown;
	}
	
	/**
	 * Return a copy of this DeviceState.
	 */
	public abstract DeviceState deepCopy();
}
