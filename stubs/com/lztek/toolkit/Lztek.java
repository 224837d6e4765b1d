// Stand-in for the LZ board toolkit (com.lztek.toolkit.Lztek): no hardware. The GPIO pins are a
// table of levels that a run or test sets and reads through setPin/getPin. Pin 3 (call key)
// starts at 1, released (0 = pressed); any other pin reads 0.
package com.lztek.toolkit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Lztek {
    // gpio number -> level
    private static final Map<Integer, Integer> PINS = new HashMap<>();

    static {
        PINS.put(3, 1);
    }

    private Lztek() {
    }

    public static Lztek create(Context context) {
        return new Lztek();
    }

    /** Sets the level a pin reads. */
    public static void setPin(int gpio, int value) {
        synchronized (PINS) {
            PINS.put(gpio, value);
        }
    }

    /** The level of a pin. */
    public static int getPin(int gpio) {
        synchronized (PINS) {
            Integer v = PINS.get(gpio);
            return v == null ? 0 : v;
        }
    }

    /**
     * Gives the level last set through setPin, where the toolkit reads the pin's level on the
     * board.
     */
    public int getGpioValue(int gpio) {
        return getPin(gpio);
    }
}
