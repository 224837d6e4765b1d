/*
 * Adds a cooperative stop to Thread. SafeStart raises the volatile flag and then starts the
 * thread, and SafeStop lowers it and interrupts. A subclass's run loop must poll isRunFlg to
 * honour either call.
 */
package com.ixriRio.Viper.Tk;

/**
 * Thread whose run loop checks isRunFlg, so it can be asked to stop instead of being killed.
 */
public class SafeThread extends Thread {

    /**
     * Read by the subclass's run loop; the loop ends at its next check once this is false.
     */
    protected volatile boolean isRunFlg;

    /**
     * Sets the flag before starting, so the run loop sees it on its first check.
     */
    public void SafeStart() {
        isRunFlg = true;
        start();
    }

    /**
     * Clears the flag and interrupts, which also wakes a thread blocked in sleep or wait. Does not
     * wait for the thread to end.
     */
    public void SafeStop() {
        isRunFlg = false;
        interrupt();
    }

    /**
     * Changes the flag without starting or interrupting the thread, so setting it false ends the
     * loop only at its next check.
     */
    public void setRunFlg(boolean runFlg) {
        isRunFlg = runFlg;
    }
}
