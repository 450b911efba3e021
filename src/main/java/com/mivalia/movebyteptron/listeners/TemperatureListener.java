/*
 * Callbacks to set current and desired temperature and confirm the desired value.
 */
package com.mivalia.movebyteptron.listeners;

public interface TemperatureListener {
	public void setCurrentTemperature(double value);
	public void setDesiredTemperature(double value);
	public void confirmDesiredTemperature();
}
