/*
 * Abstract base that stores a GPIO number and declares a change callback.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

public abstract class BaseGpioInstance {
    public int GpioNum;

    public BaseGpioInstance()
    {

    }

    public abstract void gpioChange();
}
