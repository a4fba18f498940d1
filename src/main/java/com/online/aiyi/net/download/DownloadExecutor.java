/*
 * Thread pool for download work. Every constructor and both prestart methods pass straight through
 * to ThreadPoolExecutor, so queueing, growth and rejection behave exactly as that class defines
 * them. Only the one-argument constructor picks defaults: a fixed pool size over an unbounded
 * queue.
 */
package com.online.aiyi.net.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor extends ThreadPoolExecutor {
    /**
     * The argument is used as both core and maximum size. With an unbounded
     * LinkedBlockingQueue a ThreadPoolExecutor adds threads only up to the core size, so this pool
     * runs up to the value passed in parallel.
     */
    public DownloadExecutor(int corePoolSize) {
        // Keep-alive is 0 ms, but it applies only to threads above the core size, and core equals
        // maximum here. Core threads therefore stay alive while idle. With an unbounded queue,
        // submissions are not rejected before shutdown.
        this(corePoolSize, corePoolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    /**
     * Handler and factory are used as ThreadPoolExecutor defines. The handler runs only when the
     * queue is bounded and full at maximum size, or after shutdown.
     */
    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * Starts one idle core thread ahead of any task. Returns false when all core threads already
     * run.
     */
    @Override
    public boolean prestartCoreThread() {
        return super.prestartCoreThread();
    }

    @Override
    public int prestartAllCoreThreads() {
        return super.prestartAllCoreThreads();
    }
}
