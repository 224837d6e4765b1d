/*
 * Abstract per-pin monitor: subclasses give check() for the active level and runAccess() for the
 * action, while gpioReset() zeroes curTick.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

public abstract class SingleGpioInstance {
    public int curTick;
    public int GpioNum;
    public int TickCount;
    public SingleGpioInstance(int gpioNum, int tickCount)
    {
        this.GpioNum = gpioNum;
        this.TickCount = tickCount;
    }

    public void gpioReset()
    {
        curTick = 0;
    }
    public abstract boolean check();
    public abstract void runAccess();

}
