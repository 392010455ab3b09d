package com.ixraro.common.utils;

/**
 * 公共常量
 */
public class ConstastUtils {

    /**
     * 输注泵 TCP 服务端口(Netty), 可由系统属性 netty.port 设置
     */
    public static final int NETTY_PORT = Integer.getInteger("netty.port", 9000);

    /**
     * 超级管理员用户类型
     */
    public static final Integer USER_TYPE_SUPER = 1;

    /**
     * 密码 MD5 散列次数
     */
    public static final int HASHITERATIONS = 2;

    private ConstastUtils() {
    }
}
