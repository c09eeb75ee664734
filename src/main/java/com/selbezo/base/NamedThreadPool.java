/*
 * A ThreadPoolExecutor that gives each thread a name per task and creates threads at top priority
 * with a chosen daemon flag. newPool sets the core size to min(2×CPUs, 6), with no practical
 * maximum and a SynchronousQueue. A task that finds no idle thread therefore gets a new thread
 * rather than waiting, and threads beyond the core end after 60 idle seconds. The returned pool is
 * wrapped so callers cannot reconfigure it.
 */
package com.selbezo.base;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadPool extends ThreadPoolExecutor
{

    public static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String poolName;

    public NamedThreadPool(String poolName, int corePoolSize,
                           int maximumPoolSize, BlockingQueue<Runnable> workQueue, boolean daemon)
    {
        super(corePoolSize, maximumPoolSize, 60L, TimeUnit.SECONDS, workQueue,
                new DaemonThreadFactory(daemon));
        this.poolName = poolName;
    }

    public static ExecutorService newPool(String poolName, boolean daemon)
    {
        // For example, 2 CPUs give 4 threads, and 8 CPUs are capped at 6.
        int size = Math.min(CPU_COUNT * 2, 6);
        return Executors.unconfigurableExecutorService(
                new NamedThreadPool(poolName, size, Integer.MAX_VALUE,
                        new SynchronousQueue<Runnable>(), daemon));
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable task)
    {
        String taskName = null;
        if (task instanceof Thread)
        {
            taskName = ((Thread) task).getName();
        }
        // The thread is renamed before every task, and the counter advances per task rather than
        // per thread. A Thread task contributes its own name; any other task contributes "@" plus
        // its hash code.
        thread.setName(poolName + "-thread-" + threadCounter.getAndIncrement()
                + "-"
                + (taskName == null ? ("@" + task.hashCode()) : taskName));
    }

    private static final class DaemonThreadFactory implements ThreadFactory
    {
        private final boolean daemon;

        public DaemonThreadFactory(boolean daemon)
        {
            this.daemon = daemon;
        }

        public Thread newThread(Runnable r)
        {
            Thread thread = new Thread(r);
            // 10 equals Thread.MAX_PRIORITY.
            thread.setPriority(10);
            thread.setDaemon(daemon);
            return thread;
        }
    }
}
