/*
 * The uniform response body for the API. Each factory fills code and message from a ResultCode or
 * from a given text. Every failure factory leaves data null. The no-argument constructor and
 * Lombok setters let JSON libraries rebuild an instance, while the protected constructor steers
 * other code toward the factories.
 */
package com.ixraro.common.api;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 通用返回对象: code, message, data
 */
@Data
@NoArgsConstructor
public class CommonResult<T> {
    private long code;
    private String message;
    private T data;

    /**
     * Protected, so outside code uses the factories; subclasses can still call it.
     */
    protected CommonResult(long code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 成功返回结果
     */
    public static <T> CommonResult<T> success(T data) {
        return new CommonResult<>(ResultCode.SUCCESS.getCode(), ResultCode.SUCCESS.getMessage(), data);
    }

    /**
     * 成功返回结果, 自定义提示信息
     */
    public static <T> CommonResult<T> success(T data, String message) {
        // The code stays 200 from SUCCESS; only the message text is replaced.
        return new CommonResult<>(ResultCode.SUCCESS.getCode(), message, data);
    }

    /**
     * 失败返回结果
     */
    public static <T> CommonResult<T> failed() {
        // Gives code 500 with FAILED's own message and null data.
        return failed(ResultCode.FAILED);
    }

    /**
     * 失败返回结果, 自定义提示信息
     */
    public static <T> CommonResult<T> failed(String message) {
        // The code stays 500 from FAILED; only the message is custom.
        return new CommonResult<>(ResultCode.FAILED.getCode(), message, null);
    }

    /**
     * 失败返回结果, 指定返回码
     */
    public static <T> CommonResult<T> failed(ResultCode resultCode) {
        return new CommonResult<>(resultCode.getCode(), resultCode.getMessage(), null);
    }

    /**
     * 参数验证失败返回结果
     */
    public static <T> CommonResult<T> validateFailed() {
        return failed(ResultCode.VALIDATE_FAILED);
    }

    /**
     * 查询无数据返回结果
     */
    public static <T> CommonResult<T> noData() {
        return failed(ResultCode.NO_DATA);
    }
}
