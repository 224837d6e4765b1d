/*
 * Monitors a removal GPIO that counts as active when the pin reads high, and logs an alarm line
 * with the current level on access.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

import com.talleza.lcd.utils.LogUtil;
import com.ixriRio.Viper.Cdi.Gpio.GpioManager;

public class RemoveInstance extends SingleGpioInstance
{

    private final static String  TAG = "RemoveInstance";

    public RemoveInstance(int gpioNum, int tickCount) {
        super(gpioNum, tickCount);
    }

    @Override
    public boolean check() {
        boolean ReadResult = GpioManager.getGpioStatusByIndex(this.GpioNum);
        // Raw level, not inverted: a high level means active.
        return ReadResult;
    }

    @Override
    public void runAccess() {
        LogUtil.i(  "RemoveInstance GpioStatus:"+GpioManager.getGpioStatusByIndex(this.GpioNum)+" alarm");
    }

    @Override
    public void gpioReset() {
        // Only clears the base tick counter.
        super.gpioReset();
    }
}
