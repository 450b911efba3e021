/*
 * Callback for a device removal result, with a remote flag.
 */
package com.mivalia.movebyteptron.listeners;

public interface RemovedListener {
    public void onDeviceRemoved(int deviceId, boolean remote);
}
