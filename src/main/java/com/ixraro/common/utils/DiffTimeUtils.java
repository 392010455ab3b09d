/*
 * Tells whether a time lies strictly after now minus the given minutes; a time exactly on that
 * cutoff counts as outside.
 */
package com.ixraro.common.utils;

import java.time.LocalDateTime;

/**
 * 时间差工具
 */
public class DiffTimeUtils {

    /**
     * time 是否在最近 minutes 分钟之内(为空时返回 false)
     */
    public boolean pushTimeDiff(LocalDateTime time, int minutes) {
        if (time == null) {
            return false;
        }
        return time.isAfter(LocalDateTime.now().minusMinutes(minutes));
    }
}
