/*
 * Monitors a lock GPIO that counts as active when the pin reads high; runAccess does nothing.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

import com.ixriRio.Viper.Cdi.Gpio.GpioManager;

public class CheckLockInstance extends SingleGpioInstance
{

    private final static String  TAG = "GPIO_CheckLockInstance";

    public CheckLockInstance(int gpioNum, int tickCount) {
        super(gpioNum, tickCount);
    }

    @Override
    public boolean check() {

        boolean ReadResult = GpioManager.getGpioStatusByIndex(this.GpioNum);
        if(ReadResult)
        {
            if(curTick % 300 == 0)
            {
            }
        }
        // Returns the raw level, unlike the inverted checks of the sibling instances.
        return ReadResult;
    }

    @Override
    public void runAccess() {
    }
}
