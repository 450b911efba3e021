/*
 * Device subtype passing fixed 0xFF and 0x00 to its parent; also copyable.
 */
package com.mivalia.movebyteptron.entities;

public class GroupDevice extends Device {
	
	public GroupDevice(int deviceId, String name) {
		super(deviceId, name, 0xFF, 0x00);
	}
	
    public GroupDevice(GroupDevice gd){
        super(gd);
    }
}
