/*
 * Monitors an open-lock GPIO that counts as active when the pin reads low, and logs the pin level
 * on access.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

import com.talleza.lcd.utils.LogUtil;
import com.ixriRio.Viper.Cdi.Gpio.GpioManager;

public class OpenLockInstance extends SingleGpioInstance
{

    private final static String  TAG = "OpenLockInstance";

    public OpenLockInstance(int gpioNum, int tickCount) {
        super(gpioNum, tickCount);
    }

    @Override
    public boolean check() {
        boolean ReadResult = GpioManager.getGpioStatusByIndex(this.GpioNum);
        // Inverted so that a low level reports true.
        return !ReadResult;
    }

    @Override
    public void runAccess() {
        // Reads the pin again rather than reusing the value from check.
        LogUtil.i("getGpio DOOO GpioStatus："+GpioManager.getGpioStatusByIndex(this.GpioNum));
    }
}
