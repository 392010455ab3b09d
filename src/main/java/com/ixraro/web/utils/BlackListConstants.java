/*
 * Holds Redis-style colon-joined key prefixes, black:list:permanent: and black:list:temporary:,
 * plus a score limit constant.
 */
package com.ixraro.web.utils;

public class BlackListConstants {

    //黑名单 key 前缀
    public static final String BLACK_FREFIX = "black";

    //黑名单永久列表key
    public static final String BLACKLIST_PERNAMENT_FREFIX = BLACK_FREFIX + ":" + "list" + ":" + "permanent" + ":";

    //黑名单临时列表key
    public static final String BLACKLIST_TEMPORARY_FREFIX = BLACK_FREFIX + ":" + "list" + ":" + "temporary" + ":";


    //故障总分
    public static final long SCORE_MAX = 12;
}
