/*
 * One no-argument onRelease callback for implementers to handle.
 */
package com.mivalia.movebyteptron.listeners;

public interface SlideBarListener {
	public void onRelease();
}
