/*
 * Callbacks for received device data, group data arrival, and a UI timeout.
 */
package com.mivalia.movebyteptron.listeners;

public interface DataListener {
    void dataReceived(int deviceId, byte[] data);
    void dataGroupReceived(int deviceId);
    void UITimeout();
}
