/*
 * Callbacks for firmware version, device configuration and device info replies; each one carries a
 * remote flag.
 */
package com.mivalia.movebyteptron.listeners;

public interface InfoListener {
	void onFirmwareVersion(int buildNumber, int versionMajor, int versionMinor, boolean remote);
	void onDeviceConfigReceived(boolean remote);
	void onDeviceInfoReceived(byte[] band, byte[] feature, byte[] manufacturer, int length, int data, int extra, boolean remote);
}
