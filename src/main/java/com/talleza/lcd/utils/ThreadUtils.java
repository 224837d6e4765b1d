package com.talleza.lcd.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：固定线程数的线程池，或计划（定时）线程池。
 */
public class ThreadUtils {

    public enum Type {
        /** 固定线程数 */
        FixedThread,
        /** 计划线程，定时器使用 */
        ScheduledThread
    }

    private ExecutorService executorService;

    public ThreadUtils(Type type, int corePoolSize) {
        if (type == Type.ScheduledThread) {
            executorService = Executors.newScheduledThreadPool(corePoolSize);
        } else {
            executorService = Executors.newFixedThreadPool(corePoolSize);
        }
    }

    /**
     * 提交任务。线程池关闭后提交会抛 RejectedExecutionException。
     */
    public void execute(Runnable command) {
        executorService.execute(command);
    }

    /**
     * 按固定频率重复执行，只用于 ScheduledThread 类型。
     */
    public void scheduleWithFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        ((ScheduledExecutorService) executorService).scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    public boolean isShutDown() {
        return executorService.isShutdown();
    }

    /**
     * 立即关闭：不再接受任务，中断正在执行的任务，丢弃排队的任务。
     */
    public void shutDownNow() {
        executorService.shutdownNow();
    }
}
