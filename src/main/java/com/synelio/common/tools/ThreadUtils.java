/*
 * Starts a runnable on a new thread and returns the running thread, so the caller can join or
 * interrupt it.
 */
package com.synelio.common.tools;

/**
 * 线程工具
 */
public class ThreadUtils {

    /**
     * 在新的后台线程中执行
     */
    public static Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
        return thread;
    }
}
