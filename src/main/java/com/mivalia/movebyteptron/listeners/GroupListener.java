/*
 * Reports whether updating a device's groups succeeded, plus a string.
 */
package com.mivalia.movebyteptron.listeners;

public interface GroupListener {
    void groupsUpdated(int deviceId, boolean success, String string);
}
