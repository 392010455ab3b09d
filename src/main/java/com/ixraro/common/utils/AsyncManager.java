/*
 * Runs submitted tasks on a shared pool of 10 daemon threads after a 10 ms delay, so callers
 * return at once. The single instance is built when the class loads and is reached through
 * getAsyncManager.
 */
package com.ixraro.common.utils;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步任务管理器(单例): 任务在后台线程中稍后执行, 不占用调用者线程
 */
public class AsyncManager {

    private static final Logger log = LoggerFactory.getLogger(AsyncManager.class);

    /**
     * 操作延迟 10 毫秒
     */
    private static final int OPERATE_DELAY_TIME = 10;

    private static final AsyncManager ME = new AsyncManager();

    private final ScheduledExecutorService executor;

    private AsyncManager() {
        AtomicInteger index = new AtomicInteger();
        // Core size 10 means at most ten tasks run at once; threads are named async-manager-1,
        // async-manager-2 and so on.
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(10, r -> {
            Thread thread = new Thread(r, "async-manager-" + index.incrementAndGet());
            // Daemon threads do not keep the JVM alive, so tasks still queued at shutdown may
            // never run.
            thread.setDaemon(true);
            return thread;
        });
        // A cancelled task leaves the queue at once instead of waiting out its delay.
        pool.setRemoveOnCancelPolicy(true);
        this.executor = pool;
    }

    public static AsyncManager getAsyncManager() {
        return ME;
    }

    /**
     * 执行任务; 任务抛出的异常只记录日志
     */
    public void execute(TimerTask task) {
        executor.schedule(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                log.error("异步任务执行失败: {}", e.getMessage(), e);
            }
        }, OPERATE_DELAY_TIME, TimeUnit.MILLISECONDS);
    }
}
