/*
 * Names the kinds of pump packets, each with a display name and an expected data length that
 * getLen returns.
 */
package com.ixraro.web.netty.enums;

/**
 * 泵控数据包类型
 */
public enum PumpType {
    INTELLIGENTLONG("\u667a\u80fd\u6cf5\u957f\u5305", 18),
    INTELLIGENTSHORT("\u667a\u80fd\u6cf5\u77ed\u5305", 40),
    PULSELONG("\u8109\u51b2\u6cf5\u957f\u5305", 37),
    /**
     * Lengths are not unique: PULSESHORT and NETSHORT both use 16, so a length alone cannot pick
     * one constant.
     */
    PULSESHORT("\u8109\u51b2\u6cf5\u77ed\u5305", 16),
    NETLONG("\u7f51\u7edc\u6cf5\u957f\u5305", 34),
    NETSHORT("\u7f51\u7edc\u6cf5\u77ed\u5305", 16),
    ;
    private String name;
    //数据长度
    private int len;

    PumpType(String name, int len) {
        this.name = name;
        this.len = len;
    }

    public int getLen() {
        return len;
    }
}
