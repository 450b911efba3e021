/*
 * Callbacks reporting association events: a found UUID with step, total and timeout, then
 * appearance data, outcome and progress.
 */
package com.mivalia.movebyteptron.listeners;

import java.util.UUID;

public interface AssociationListener {
	void newUuid(UUID uuid, int step, int total, int timeout);
	void newAppearance(int appearance, byte[] sigHash, String oemUrl);
	void deviceAssociated(boolean success, String message);
	void associationProgress(int seq, String status);
}
