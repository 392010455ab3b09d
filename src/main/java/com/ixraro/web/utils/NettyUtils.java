/*
 * Keeps one PipeLineDO per Netty channel under a single attribute key. setChannelAttribute stores
 * it only while the slot is empty, so the first binding stays, and getAttribute returns that
 * object or null if none was bound.
 */
package com.ixraro.web.utils;

import com.ixraro.web.netty.param.PipeLineDO;

import io.netty.channel.Channel;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

public class NettyUtils {
    /**
     * Netty通道绑定属性的KEY
     */
    private static final AttributeKey<Object> NETTY_CHANNEL_KEY = AttributeKey.valueOf("netty.channel.param");

    /**
     * 绑定客户端设备信息(仅在未绑定时)
     * @param channel 客户端通道
     * @param pipeLineDO 设备属性
     */
    public static void setChannelAttribute(Channel channel, PipeLineDO pipeLineDO){
        Attribute<Object> attr = channel.attr(NETTY_CHANNEL_KEY);

        if (attr==null || attr.get()==null){
            attr.set(pipeLineDO);
        }
        return;
    }

    /**
     * 提取客户端设备属性
     */
    public static Object getAttribute(Channel channel) {
        return channel.attr(NETTY_CHANNEL_KEY).get();
    }
}
