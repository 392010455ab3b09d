/*
 * Holds numeric limits. PipeLineFactory uses SECOND_QUANTITY_MAX as the permits-per-second rate of
 * each connection's RateLimiter.
 */
package com.ixraro.web.utils;

public class PipeLineLimitConstants {
    /**
     * 单位数量上限
     */
    public static final long PER_QUANTITY_MAX = 483;

    /**
     * 每秒钟消息上限
     */
    public static final long SECOND_QUANTITY_MAX = 966;

    /**
     * 存活时间上限
     */
    public static final long ALIVE_TIME_MAX = 10;

    /**
     * TCP阈值
     */
    public static final long TCP_THRESHOLD = 12;


}
