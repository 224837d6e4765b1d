/*
 * Wraps a native GPIO library as a lazily created singleton. Static native methods read, write and
 * reset pins, and a background thread runs the native polling call. gpioInfoChangeCallback hands
 * each pin number and level to the single registered listener, and logs an error when no listener
 * is set. startPool and stopPool return -1 when polling is already in the requested state, and 0
 * otherwise.
 */
package com.ixriRio.Viper.Codecs;

import android.util.Log;

import com.ixriRio.Viper.Tk.SafeThread;

public class RkGpioCtrl
{
    private static RkGpioCtrl singleGpioHdl = null;


    private RkGpioCtrl()
    {
    }

    public static RkGpioCtrl getSingleInstance()
    {
        if (singleGpioHdl == null) {
            singleGpioHdl = new RkGpioCtrl();
        }
        return singleGpioHdl;
    }

    static {
        // Runs once when the class loads, so the library is present before any native method is
        // called.
        System.loadLibrary("rk_gpio");
    }

    public static native int GPIOReset(int paramInt);

    public static native boolean GPIORead(int paramInt);

    public static native int GPIOWrite(int paramInt, boolean paramBoolean);

    public static native int UsbReset(int paramInt);

    private native int GPIOPoolOn();

    private native int GPIOPoolOff();


    private boolean isUsePool = false;
    private void gpioInfoChangeCallback(int arg0, boolean arg1)
    {
        if (this.mGbOnGpioListener != null) {
            this.mGbOnGpioListener.onGpioChange(arg0, arg1);
        }
        else {
            Log.e("RkGpioCtrl", "GpioChangeListener IS NULL");
        }
    }

    private onGpioChangeListener mGbOnGpioListener = null;

    public void setGpioChangeListener(onGpioChangeListener gbOnGpioListener)
    {
        this.mGbOnGpioListener = gbOnGpioListener;
    }

    public int startPool()
    {
        // A thread is created only if none is alive, so a thread that is still running is reused.
        if (isUsePool) {
            return -1;
        }

        if ((this.mGbPoolOnThread == null) || (!mGbPoolOnThread.isAlive()))
        {
            this.mGbPoolOnThread = new PoolOnThread();
            this.mGbPoolOnThread.SafeStart();
        }
        isUsePool = true;
        return 0;
    }

    public int stopPool()
    {
        if (!isUsePool) {
            return -1;
        }
        if ((this.mGbPoolOnThread != null) && (this.mGbPoolOnThread.isAlive()))
        {
            GPIOPoolOff();
            this.mGbPoolOnThread.SafeStop();
        }
        isUsePool = false;
        return 0;
    }

    private PoolOnThread mGbPoolOnThread = null;

    public class PoolOnThread extends SafeThread
    {
        public void run()
        {
            // The thread's only work is this single native call, and the thread ends when the call
            // returns.
            RkGpioCtrl.this.GPIOPoolOn();
        }
    }

    public interface onGpioChangeListener
    {
        void onGpioChange(int paramInt, boolean paramBoolean);
    }
}
