/*
 * Counts open connections across the server with one shared handler instance. The counter goes up
 * on channelActive and down on channelInactive, and each new count is logged.
 */
package com.ixraro.web.netty.handler;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 记录连接数量
 */
@ChannelHandler.Sharable
public class StateHandler extends ChannelInboundHandlerAdapter {
    private static final Logger log = LoggerFactory.getLogger(StateHandler.class);
    /**
     * Static, so the count covers the whole process even if more instances are built.
     */
    private static final AtomicInteger connectNum = new AtomicInteger();

    /**
     * Holder class: the instance is made the first time getInstance runs, and class initialisation
     * ensures that happens once.
     */
    private static class StateHandlerFactory {
        static StateHandler stateHandler = new StateHandler();

        static StateHandler getStateHandler() {
            return stateHandler;
        }
    }

    public static StateHandler getInstance() {
        return StateHandlerFactory.getStateHandler();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        log.info("A new connection has been actived,\u5f53\u524d\u8fde\u63a5\u6570\u4e3a,{}", connectNum.incrementAndGet());
        // Calling super passes the event on, so later handlers still see it.
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.info("A new connection has been inactived,\u5f53\u524d\u8fde\u63a5\u6570\u4e3a,{}", connectNum.decrementAndGet());
        super.channelInactive(ctx);

    }
}
