// Stand-in for the board vendor's system API of the A40I board (android.app.smdt.SmdtManager):
// no hardware. The GPIO pins are a table (level, direction per pin number) that a run or test
// sets and reads through setPin/getPin/getPinDirection; the Ethernet call writes the board's eth0
// record, which SmdtManagerNew holds (read it with SmdtManagerNew.getEth0()).
//
// Pins at start: 1 vehicle detector (input, 0 = no vehicle), 3 call key (input, 0 = released,
// 1 = pressed on this board), 4 gate (output, 0). Any other pin reads 0 and is an output.
// The app's writes change the level of output pins only: an input is driven from outside, that
// is by setPin.
package android.app.smdt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SmdtManager {
    private static final int INPUT = 0;
    private static final int OUTPUT = 1;

    // gpio number -> {level, direction}
    private static final Map<Integer, int[]> PINS = new HashMap<>();

    static {
        PINS.put(1, new int[]{0, INPUT});
        PINS.put(3, new int[]{0, INPUT});
        PINS.put(4, new int[]{0, OUTPUT});
    }

    private SmdtManager() {
    }

    public static SmdtManager create(Context context) {
        return new SmdtManager();
    }

    /** Sets the level a pin reads, as the outside world drives it (any direction). */
    public static void setPin(int gpio, int value) {
        synchronized (PINS) {
            pin(gpio)[0] = value;
        }
    }

    /** The level of a pin. */
    public static int getPin(int gpio) {
        synchronized (PINS) {
            return pin(gpio)[0];
        }
    }

    /** The direction of a pin: 0 input, 1 output. */
    public static int getPinDirection(int gpio) {
        synchronized (PINS) {
            return pin(gpio)[1];
        }
    }

    private static int[] pin(int gpio) {
        int[] p = PINS.get(gpio);
        if (p == null) {
            p = new int[]{0, OUTPUT};
            PINS.put(gpio, p);
        }
        return p;
    }

    /** Reads the level of an external GPIO pin. */
    public int smdtReadExtrnalGpioValue(int gpio) {
        return getPin(gpio);
    }

    /** Reads the level of a GPIO pin (the same table as the external pins). */
    public int smdtReadGpioValue(int gpio) {
        return getPin(gpio);
    }

    /** Drives an output pin high (true) or low (false). Returns 0, or -1 for an input pin. */
    public int smdtSetExtrnalGpioValue(int gpio, boolean value) {
        synchronized (PINS) {
            int[] p = pin(gpio);
            if (p[1] != OUTPUT) {
                return -1;
            }
            p[0] = value ? 1 : 0;
            return 0;
        }
    }

    /**
     * Sets a pin's direction (0 input, 1 output); for an output the level becomes value.
     * Returns 0.
     */
    public int smdtSetGpioDirection(int gpio, int direction, int value) {
        synchronized (PINS) {
            int[] p = pin(gpio);
            p[1] = direction == OUTPUT ? OUTPUT : INPUT;
            if (p[1] == OUTPUT) {
                p[0] = value;
            }
            return 0;
        }
    }

    /** Sets eth0 to a static address; the second DNS server is kept. Returns 0. */
    public int smdtSetEthIPAddress(String ip, String mask, String gateway, String dns) {
        NetworkInfoData old = SmdtManagerNew.getEth0();
        SmdtManagerNew.setEth0(new NetworkInfoData(ip, mask, gateway, dns, old.getDns2()));
        return 0;
    }
}
