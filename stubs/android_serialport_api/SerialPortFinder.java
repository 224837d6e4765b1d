// Stand-in for the serial library's port finder (android_serialport_api.SerialPortFinder): lists
// the device files directly under /dev whose names start with "tty", then the paths named in the
// system property lcd.serial.ports (comma-separated; e.g. the ptys a run plays its devices on).
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialPortFinder {

    public SerialPortFinder() {
    }

    /** The paths of /dev/tty*, sorted, then those of lcd.serial.ports; empty when there are none. */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        // The library lists the devices of the drivers named in /proc/tty/drivers, while this stub
        // scans /dev for tty names instead.
        File[] files = new File("/dev").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("tty") && !f.isDirectory()) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        for (String p : System.getProperty("lcd.serial.ports", "").split(",")) {
            if (!p.trim().isEmpty()) {
                paths.add(p.trim());
            }
        }
        return paths.toArray(new String[0]);
    }
}
