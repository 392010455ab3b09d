/*
 * Holds fixed ordering numbers for aspects; LOG currently takes order 1.
 */
package com.ixraro.common.api;

/**
 * 切面执行顺序, 数值越小越先执行(越靠外层)
 */
public enum AopOrderEnum {
    LOG(1);

    private final int order;

    AopOrderEnum(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
