/*
 * Converts epoch milliseconds to a local date-time in the JVM's default zone, so 0 gives
 * 1970-01-01T08:00 on a UTC+8 server.
 */
package com.ixraro.common.utils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * LocalDateTime 工具
 */
public class LocalDateTimeUtil {

    private LocalDateTimeUtil() {
    }

    /**
     * 毫秒时间戳转系统时区的 LocalDateTime
     */
    public static LocalDateTime longToLocalTime(long epochMillis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
    }
}
