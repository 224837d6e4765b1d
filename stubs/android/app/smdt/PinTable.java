// Part of the board API stand-in (SmdtManager, SmdtManagerNew): one board's GPIO pins as a table
// of level and direction per pin number. Pins at start: 1 vehicle detector (input, 0 = no
// vehicle), 3 call key (input, at its released level), 4 gate (output, 0); any other pin reads 0
// and is an output. The app's writes change the level of output pins only: an input is driven
// from outside, that is by set.
package android.app.smdt;

import java.util.HashMap;
import java.util.Map;

final class PinTable {
    static final int INPUT = 0;
    static final int OUTPUT = 1;

    // gpio number -> {level, direction}
    private final Map<Integer, int[]> pins = new HashMap<>();

    PinTable(int keyReleased) {
        pins.put(1, new int[]{0, INPUT});
        pins.put(3, new int[]{keyReleased, INPUT});
        pins.put(4, new int[]{0, OUTPUT});
    }

    /** Sets the level a pin reads, as the outside world drives it (any direction). */
    synchronized void set(int gpio, int value) {
        pin(gpio)[0] = value;
    }

    synchronized int level(int gpio) {
        return pin(gpio)[0];
    }

    synchronized int direction(int gpio) {
        return pin(gpio)[1];
    }

    /** The app drives an output pin. Returns 0, or -1 for an input pin. */
    synchronized int write(int gpio, int value) {
        int[] p = pin(gpio);
        if (p[1] != OUTPUT) {
            return -1;
        }
        p[0] = value;
        return 0;
    }

    /** Sets a pin's direction (0 input, 1 output); for an output the level becomes value. Returns 0. */
    synchronized int setDirection(int gpio, int direction, int value) {
        int[] p = pin(gpio);
        p[1] = direction == OUTPUT ? OUTPUT : INPUT;
        if (p[1] == OUTPUT) {
            p[0] = value;
        }
        return 0;
    }

    private int[] pin(int gpio) {
        int[] p = pins.get(gpio);
        if (p == null) {
            p = new int[]{0, OUTPUT};
            pins.put(gpio, p);
        }
        return p;
    }
}
