/*
 * Writes one system property through SystemPropertiesProxy and reads it back as a string, an int,
 * a long and a boolean. It then reads a key that was never set, to show that every getter with a
 * default returns that default and that the plain get returns an empty string.
 */
package com.talleza.lcd;

import android.content.Context;

import com.taldera.config.systemlib.SystemPropertiesProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;

/** SystemPropertiesProxy sets and reads system properties (Robolectric's SystemProperties). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SystemPropertiesTest {

    @After
    public void tearDown() {
        // Stops the app that Host.app() brought up, so no running app carries over into the next
        // test.
        Host.stop();
    }

    @Test
    public void aSetPropertyReadsBackInEachFormAndAnUnsetOneGivesTheDefault() {
        Context app = Host.app();
        SystemPropertiesProxy.set(app, "persist.lcd.restart", "1");
        assertEquals("1", SystemPropertiesProxy.get(app, "persist.lcd.restart"));
        assertEquals("1", SystemPropertiesProxy.get(app, "persist.lcd.restart", "0"));
        // The value "1" reads as 1 for the int and long getters and as true for the boolean one,
        // whatever the defaults.
        assertEquals(Integer.valueOf(1), SystemPropertiesProxy.getInt(app, "persist.lcd.restart", 7));
        assertEquals(Long.valueOf(1), SystemPropertiesProxy.getLong(app, "persist.lcd.restart", 7));
        assertEquals(Boolean.TRUE, SystemPropertiesProxy.getBoolean(app, "persist.lcd.restart", false));

        // An unset key reads as an empty string when no default is given.
        assertEquals("", SystemPropertiesProxy.get(app, "persist.lcd.none"));
        assertEquals("x", SystemPropertiesProxy.get(app, "persist.lcd.none", "x"));
        assertEquals(Integer.valueOf(7), SystemPropertiesProxy.getInt(app, "persist.lcd.none", 7));
        // A negative default comes back unchanged.
        assertEquals(Long.valueOf(-7), SystemPropertiesProxy.getLong(app, "persist.lcd.none", -7));
        assertEquals(Boolean.TRUE, SystemPropertiesProxy.getBoolean(app, "persist.lcd.none", true));
    }
}
