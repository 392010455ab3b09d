/*
 * Builds a new named ThreadPoolExecutor on each call, sized from the CPU count. With 4 processors
 * the core size is 8 and the maximum is 40. Threads beyond the core are added only once the
 * 1024-slot queue is full, and they stop after 10 idle seconds. When all 40 threads are busy and
 * the queue is full, CallerRunsPolicy runs the task on the submitting thread. Threads are named
 * prefix-pool-0, prefix-pool-1 and so on.
 */
package com.ixraro.web.utils;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExectorUtils {
    /**
     * 获取线程池
     * @param prefixName 线程名前缀
     * @return 线程池
     */
    public static ThreadPoolExecutor getThreadPool(String prefixName){
        //核心线程数
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2;
        //最大线程数
        int maximumPoolSize = Runtime.getRuntime().availableProcessors() * 10;
        //线程最大空闲时间
        long keepAliveTime = 10;
        TimeUnit unit = TimeUnit.SECONDS;
        //线程工厂
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat(prefixName + "-pool-%d").build();
        //阻塞队列
        BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(1024);
        //线程池
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue, namedThreadFactory, new ThreadPoolExecutor.CallerRunsPolicy());

        return threadPool;
    }

}
