/*
 * Wraps an unbounded blocking queue of GpioData so one thread can hand port/level pairs to
 * another, which drains them with poll or take.
 */
package com.ixriRio.Viper.Cdi.Gpio;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Gpio数据队列
 */
public class GpioDataQueue {
    private BlockingQueue<GpioData> GpioDataQueue;

    public GpioDataQueue() {
        GpioDataQueue = new LinkedBlockingQueue<>();
    }

    /**
     * 清空 queue
     */
    public void ClearDataQueue() {
        GpioDataQueue.clear();
    }


    /**
     * 存入Gpio 数据 端口 和 开关
     *
     * @param port
     * @param isOn
     */
    public void put(int port, boolean isOn) {
        // The queue has no capacity limit, so put only stops on interruption; the pair is then
        // dropped and the trace printed.
        try {
            GpioDataQueue.put(new GpioData(port, isOn));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮询，超时单位毫秒
     *
     * @param timeout
     * @return
     */
    public GpioData poll(long timeout) {
        // Returns null both when the timeout passes with nothing queued and when the wait is
        // interrupted.
        try {
            return GpioDataQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取值 堵塞
     *
     * @return
     */
    public GpioData take() {
        try {
            return GpioDataQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

}
