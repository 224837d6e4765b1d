/*
 * Tracks human presence on one GPIO input that counts as active when the pin reads low. runAccess
 * and gpioReset change shared static flags, which the static getters expose to callers.
 */
package com.ixriRio.Viper.Cdi.Gpio.Instance;

import com.talleza.lcd.utils.LogUtil;
import com.ixriRio.Viper.Cdi.Gpio.GpioManager;

public class BodyDetectInstance extends SingleGpioInstance
{
    private final static String  TAG = "BodyDetectInstance";
    private static boolean haveBody = true;
    private static  boolean mBodyDetected = false;
    private boolean isRunning;
    public BodyDetectInstance(int gpioNum, int tickCount) {
        super(gpioNum, tickCount);
    }

    public static boolean isBodyDetected(){
        return mBodyDetected;
    }
    public static boolean getBodyStatus(){
        // Reads a fixed index instead of GpioNum and inverts it, so a low level means someone is
        // present.
        return !GpioManager.getGpioStatusByIndex(13);
    }
    public static boolean isHaveBody(){
        return haveBody;
    }
    @Override
    public boolean check() {
        return !GpioManager.getGpioStatusByIndex(this.GpioNum);
    }

    @Override
    public void runAccess() {
        mBodyDetected = true;
        isRunning = true;
        LogUtil.i("当前有人");
        isRunning = true;
        this.haveBody = true;
    }

    @Override
    public void gpioReset() {
        super.gpioReset();
        this.haveBody = false;
        LogUtil.i("当前没有人");
        // Only runAccess sets isRunning, so a reset with no access before it is logged as a false
        // detection and leaves mBodyDetected unchanged.
        if(isRunning){
            LogUtil.i("人体检测 GPIO重置");
            isRunning = false;
            mBodyDetected = false;
        }else {
            LogUtil.i("人体检测 GPIO重置，误测");
        }
    }
}
