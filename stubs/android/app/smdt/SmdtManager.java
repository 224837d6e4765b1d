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

public class SmdtManager {
    // the call key reads 0 released, 1 pressed on this board
    private static final PinTable PINS = new PinTable(0);

    private SmdtManager() {
    }

    public static SmdtManager create(Context context) {
        return new SmdtManager();
    }

    /** Sets the level a pin reads, as the outside world drives it (any direction). */
    public static void setPin(int gpio, int value) {
        PINS.set(gpio, value);
    }

    /** The level of a pin. */
    public static int getPin(int gpio) {
        return PINS.level(gpio);
    }

    /** The direction of a pin: 0 input, 1 output. */
    public static int getPinDirection(int gpio) {
        return PINS.direction(gpio);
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
        return PINS.write(gpio, value ? 1 : 0);
    }

    /** Sets a pin's direction (0 input, 1 output); for an output the level becomes value. Returns 0. */
    public int smdtSetGpioDirection(int gpio, int direction, int value) {
        return PINS.setDirection(gpio, direction, value);
    }

    /** Sets eth0 to a static address; the second DNS server is kept. Returns 0. */
    public int smdtSetEthIPAddress(String ip, String mask, String gateway, String dns) {
        NetworkInfoData old = SmdtManagerNew.getEth0();
        SmdtManagerNew.setEth0(new NetworkInfoData(ip, mask, gateway, dns, old.getDns2()));
        return 0;
    }
}
