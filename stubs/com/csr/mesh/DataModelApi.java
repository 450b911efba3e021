/*
 * Stand-in for the CSRmesh library's data model (see MeshService): it writes one log line per
 * packet, the device id and the bytes in hex, and sends nothing anywhere.
 */
package com.csr.mesh;

import android.util.Log;

public final class DataModelApi {
    private DataModelApi() {
    }

    public static void sendData(int deviceId, byte[] data, boolean acknowledged) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format(" %02x", b));
        }
        Log.i(MeshService.TAG, "sendData " + deviceId + hex);
    }
}
