/*
 * Pairs each outcome with a numeric code and a message that CommonResult copies into responses.
 * Besides HTTP-like codes, it adds 1001 and 1002 for a missing patient or pump.
 */
package com.ixraro.common.api;

/**
 * 返回码及其提示信息
 */
public enum ResultCode {
    SUCCESS(200, "操作成功"),
    FAILED(500, "操作失败"),
    VALIDATE_FAILED(404, "参数检验失败"),
    UNAUTHORIZED(401, "暂未登录或登录已过期"),
    FORBIDDEN(403, "没有相关权限"),
    NO_DATA(204, "暂无数据"),
    NOPATIENT(1001, "未查询到病人信息"),
    NOPUMP(1002, "未查询到泵信息");

    private final long code;
    private final String message;

    ResultCode(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
