/*
 * Monitors a low-power GPIO that counts as active when the pin reads low; access and reset add
 * nothing to the base behavior.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

import com.ixriRio.Viper.Cdi.Gpio.GpioManager;

public class PowerLowInstance extends SingleGpioInstance {

    private final static String TAG = "PowerLowInstance";

    public PowerLowInstance(int gpioNum, int tickCount) {
        super(gpioNum, tickCount);
    }

    @Override
    public boolean check() {
        boolean ReadResult = GpioManager.getGpioStatusByIndex(this.GpioNum);
        return !ReadResult;
    }

    @Override
    public void gpioReset() {
        // Only clears the tick counter through the base class.
        super.gpioReset();
    }

    @Override
    public void runAccess() {

    }
}
