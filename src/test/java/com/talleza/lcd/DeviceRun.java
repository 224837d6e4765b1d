/*
 * Helpers the device tests share. setting() passes the server's id and port to AppStart.remoteMode
 * and then changes only the check flag of the saved DeviceSetting. sent() steps the host until the
 * ParkingServer holds a wanted packet. stop() closes the server before ending the app's process.
 */
package com.talleza.lcd;

import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import standin.ParkingServer;

/** The start that the device tests share: settings, the 7/12-inch screen, the replies. */
final class DeviceRun {
    private DeviceRun() {
    }

    /** Saves the DeviceSetting: remote mode when id is not empty; check turns the vehicle detector on. */
    static void setting(String id, int port, boolean check) {
        // An empty id also passes port 0, so the given port is not used.
        if (id.isEmpty()) {
            AppStart.remoteMode("", "127.0.0.1", 0, 2);
        } else {
            AppStart.remoteMode(id, "127.0.0.1", port, 2);
        }
        DeviceSetting setting = DBSharedPreferences.getDeviceSetting();
        setting.setCheck(check);
        DBSharedPreferences.saveDeviceSetting(setting);
    }

    /** Ends the run: the server, then the app's process. */
    static void stop(ParkingServer server) {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    /** The next packet of cmd that the terminal sent, leaving out its acks of server commands; null after ms. */
    static ParkingServer.Packet sent(ParkingServer server, int cmd, long ms) {
        ParkingServer.Packet[] got = new ParkingServer.Packet[1];
        Host.runUntil(ms, () -> {
            for (ParkingServer.Packet p; (p = server.await(cmd, 0)) != null; ) {
                // Flag 2 with an empty payload is skipped; flag 2 with any payload, or any other
                // flag, is returned.
                if (p.flag != 2 || p.payload.length > 0) {
                    got[0] = p;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }
}
