/*
 * Maps ban levels 0 to 3 to ban lengths in seconds. Levels 0, 1 and 2 last one, seven and thirty
 * days, level 3 carries -1, and getInit and getTop return the lowest and highest level.
 */
package com.ixraro.web.netty.enums;

import java.util.concurrent.TimeUnit;

/**
 * 封禁等级类型
 */
public enum BanLevelType {
    /**
     * TimeUnit converts the days to seconds: one day is 86400, seven days 604800 and thirty days
     * 2592000.
     */
    T0(0, TimeUnit.DAYS.toSeconds(1)),
    T1(1, TimeUnit.DAYS.toSeconds(7)),
    T2(2, TimeUnit.DAYS.toSeconds(30)),
    T3(3, -1),
    ;
    private int level;
    private long time;

    BanLevelType(int level, long time) {
        this.level = level;
        this.time = time;
    }

    public int getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }

    /**
     * Any level other than 0 to 2, including 3, gives -1.
     */
    public static long getSeconds(int level) {
        // Starting at -1 lets every level without a case fall through to that value.
        long result = -1;
        switch (level) {
            case 0:
                result = T0.getTime();
                break;
            case 1:
                result = T1.getTime();
                break;
            case 2:
                result = T2.getTime();
                break;
        }
        return result;
    }

    public static BanLevelType getTop() {
        return T3;
    }

    public static BanLevelType getInit() {
        return T0;
    }
}
