/*
 * Base for work repeated on a background thread: subclasses supply onTick and onFinish, start
 * stores the limit and interval and then launches the thread built in the constructor, and stop
 * sets the flag that PeriodicRunnable checks on each pass.
 */
package com.selbezo.core.online.lan;

/**
 * 周期任务
 *
 */
public abstract class PeriodicTask
{
    /**
     * 已执行次数
     */
    int count = 0;
    /**
     * 执行次数
     */
    int limit = 1;
    /**
     * 执行的间隔，单位ms
     */
    int interval = 1000;
    /**
     * 取消执行
     */
    boolean stopped = false;

    Thread thread = null;

    public PeriodicTask()
    {
        // The thread exists from construction, and Thread.start throws IllegalThreadStateException
        // on a second call, so each instance can be started only once.
        thread = new Thread(new PeriodicRunnable(this));

    }

    /**
     * 每次执行任务
     */
    public abstract void onTick();

    /**
     * 完成任务
     */
    public abstract void onFinish();

    /**
     * 开始启动线程
     * 
     * @param limit 执行次数
     * @param interval 执行的间隔，单位ms
     */
    public void start(int limit, int interval)
    {
        this.limit = limit;
        this.interval = interval;
        // limit and interval are written before the thread starts, so the runnable sees the new
        // values on its first pass.
        thread.start();
    }

    /**
     * 停止执行
     */
    public void stop()
    {
        this.stopped = true;
    }
}
