/*
 * Lists the reasons a connection gains ban score, each with a display name and the points it adds.
 * Handlers add getScore to a connection's running total, which TailHandler compares with
 * BlackListConstants.SCORE_MAX.
 */
package com.ixraro.web.netty.enums;

/**
 * 封禁类型
 */
public enum BanType {
    /**
     * Scores range from 4 to 12; for example, two runtime exceptions add 6 + 6 = 12.
     */
    InvalidData("\u65e0\u6548\u6570\u636e", 4),
    LongAlive("\u8fde\u63a5\u5b58\u6d3b\u65f6\u95f4\u8fc7\u957f", 12),//危险行为
    TooLargeData("\u6570\u636e\u91cf\u8fc7\u5927", 12),
    RunTimeException("\u8fd0\u884c\u65f6\u5f02\u5e38", 6),
    TooFrequent("\u6d41\u901f\u8fc7\u5927", 6),
    TooManyConnection("IP\u540c\u65f6\u8fde\u63a5TCP\u7aef\u53e3\u8fc7\u591a", 12),
    ;
    private String name;
    //封禁积分
    private int score;


    BanType(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
