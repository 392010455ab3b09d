/*
 * Lists the log categories, each pairing a numeric code with a display name. Codes run 1 to 8 in
 * declaration order; changing one changes what already stored rows mean.
 */
package com.ixraro.common.utils.enums;

/**
 * 日志类型: code 存入 sys_log.type, message 存入 sys_log.name
 */
public enum LogType {
    Netty(1, "Netty接收数据"),
    MqInfo(2, "MQ发送数据"),
    MqFail(3, "MQ发送失败"),
    PushInfo(4, "推送报警信息"),
    Login(5, "用户登录"),
    Sucess(6, "接口调用成功"),
    Fail(7, "接口调用失败"),
    Exception(8, "接口调用异常");

    private final int code;
    private final String message;

    LogType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
