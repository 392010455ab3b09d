/*
 * Closes a connection once no data has been read from it for 180 seconds, using Netty's idle
 * detection.
 */
package com.ixraro.web.netty.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接空闲时间过长
 */
public class ServerIdleStateHandler extends IdleStateHandler {
    private static final Logger log = LoggerFactory.getLogger(ServerIdleStateHandler.class);
    private static final int READER_IDLE_TIME = 180; //秒

    public ServerIdleStateHandler() {
        // Zero writer and all-idle times turn those checks off, so only reader idleness calls
        // channelIdle.
        super(READER_IDLE_TIME, 0, 0, TimeUnit.SECONDS);
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) throws Exception {
        log.info("{} \u79d2\u5185\u6ca1\u6709\u8bfb\u53d6\u5230\u6570\u636e,\u5173\u95ed\u8fde\u63a5", READER_IDLE_TIME);
        ctx.channel().close();
    }
}
