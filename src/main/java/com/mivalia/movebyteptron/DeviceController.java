package com.mivalia.movebyteptron;

import com.mivalia.movebyteptron.entities.Device;
import com.mivalia.movebyteptron.listeners.AssociationListener;
import com.mivalia.movebyteptron.listeners.AssociationStartedListener;
import com.mivalia.movebyteptron.listeners.RemovedListener;

import java.util.List;
import java.util.UUID;

/**
 * Implemented by the activity: every screen casts its activity to this interface in onAttach.
 */
public interface DeviceController {
	public int getSelectedDeviceId();
	public void setSelectedDeviceId(int deviceId);
	public void setDeviceName(int deviceId, String name);
	public void setDeviceFunction(int deviceId, int function);
	/** Resets the selected device through the mesh; the result comes back through the listener. */
	public void removeDevice(RemovedListener listener);
	/** Forgets the selected device without asking the mesh. */
	public void removeDeviceLocally(RemovedListener listener);
	public List<Device> getDevices();
	/** The stored unit with this device id, or null. */
	public Device getDevice(int deviceId);
	/** Turns discovery of new units on or off; each unit found goes to listener.newUuid. */
	public void discoverDevices(boolean enabled, AssociationListener listener);
	/** Associates the unit with the next free device id, which becomes the selected device. */
	public void associateDevice(UUID uuid, AssociationStartedListener listener);
	public void setNetworkPassPhrase(String passPhrase);
}
