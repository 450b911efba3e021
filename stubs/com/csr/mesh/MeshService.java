/*
 * Stand-in for the CSRmesh library (com.csr.mesh), which no registry serves: a Bluetooth LE mesh
 * and its units cannot be had here. It answers nothing by itself, except:
 * - while discovery is on, it reports each unit named in the system property csrmesh.units
 *   (UUIDs, comma separated; none by default) as a unit in range;
 * - asked to associate a unit in range under a device id, it reports progress and then that unit
 *   associated under that id (a unit not in range fails).
 * It never confirms a reset and never sends a unit's data on its own. Its reports go to the
 * handler the app registers; a run or a test can hand the app unit data through that handler.
 */
package com.csr.mesh;

import android.os.Handler;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class MeshService {
    public static final String TAG = "CSRmesh";

    /** A unit in range; obj: its UUID. */
    public static final int MESSAGE_DEVICE_DISCOVERED = 1;
    /** Association progress; arg1: percent done. */
    public static final int MESSAGE_ASSOCIATING_DEVICE = 2;
    /** A unit was associated; arg1: its device id, obj: its UUID. */
    public static final int MESSAGE_DEVICE_ASSOCIATED = 3;
    /** Association failed; obj: the UUID. */
    public static final int MESSAGE_ASSOCIATION_FAILED = 4;
    /** Data from a unit; arg1: its device id, obj: the bytes. */
    public static final int MESSAGE_RECEIVE_BLOCK_DATA = 5;
    /** A unit confirmed its reset; arg1: its device id. */
    public static final int MESSAGE_DEVICE_RESET = 6;

    private static final long STEP_MS = 250;

    private static Handler sHandler;
    private static boolean sDiscovery;

    private MeshService() {
    }

    public static void setHandler(Handler handler) {
        sHandler = handler;
    }

    public static void setDeviceDiscoveryFilterEnabled(boolean enabled) {
        sDiscovery = enabled;
        if (!enabled || sHandler == null) {
            return;
        }
        for (final UUID uuid : unitsInRange()) {
            final Handler handler = sHandler;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (sDiscovery) {
                        handler.obtainMessage(MESSAGE_DEVICE_DISCOVERED, uuid).sendToTarget();
                    }
                }
            }, STEP_MS);
        }
    }

    public static void associateDevice(final UUID uuid, final int deviceId) {
        Log.i(TAG, "associateDevice " + uuid + " as " + deviceId);
        final Handler handler = sHandler;
        if (!unitsInRange().contains(uuid)) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ASSOCIATION_FAILED, uuid), STEP_MS);
            return;
        }
        for (int step = 1; step <= 4; step++) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ASSOCIATING_DEVICE, step * 25, 0), step * STEP_MS);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                handler.obtainMessage(MESSAGE_DEVICE_ASSOCIATED, deviceId, 0, uuid).sendToTarget();
            }
        }, 5 * STEP_MS);
    }

    /** Tells the unit to leave the network; the unit's confirmation would come as MESSAGE_DEVICE_RESET. */
    public static void resetDevice(int deviceId) {
        Log.i(TAG, "resetDevice " + deviceId);
    }

    public static void setNetworkPassPhrase(String passPhrase) {
        Log.i(TAG, "setNetworkPassPhrase " + passPhrase);
    }

    private static Set<UUID> unitsInRange() {
        Set<UUID> units = new HashSet<UUID>();
        for (String name : System.getProperty("csrmesh.units", "").split(",")) {
            if (!name.trim().isEmpty()) {
                units.add(UUID.fromString(name.trim()));
            }
        }
        return units;
    }
}
