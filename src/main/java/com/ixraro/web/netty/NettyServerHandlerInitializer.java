/*
 * Builds the handler chain for each accepted channel, in the order inbound data flows: state
 * tracking, idle detection, pipeline setup, frame decoding, business handling, then exception and
 * tail handlers. Netty calls initChannel once per new channel.
 */
package com.ixraro.web.netty;

import com.ixraro.web.netty.handler.ExceptionTailHandler;
import com.ixraro.web.netty.handler.NettyServerHandler;
import com.ixraro.web.netty.handler.PipeLineInitHandler;
import com.ixraro.web.netty.handler.ServerIdleStateHandler;
import com.ixraro.web.netty.handler.StateHandler;
import com.ixraro.web.netty.handler.TailHandler;
import com.ixraro.web.netty.handler.decoder.LimitAndPumpMessageDecoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

public class NettyServerHandlerInitializer extends ChannelInitializer<Channel> {

    @Override
    protected void initChannel(Channel channel) {

        // StateHandler is one shared instance, while every other handler is new for each channel.
        // The decoder must sit before nettyServerHandler so that handler receives decoded
        // messages, and the exception and tail handlers sit last to catch what passes through.
        channel.pipeline().addFirst("stateHandler", StateHandler.getInstance())
                // 读写空闲检测
                .addLast("serverIdleStateHandler", new ServerIdleStateHandler())
                // 初始化功能类管道
                .addLast("pipeLineInitHandler", new PipeLineInitHandler())
                // 解码
                .addLast("decoder", new LimitAndPumpMessageDecoder())
                // 处理类
                .addLast("nettyServerHandler", new NettyServerHandler())
                // 异常捕获处理器
                .addLast("exceptionTailHandler", new ExceptionTailHandler())
                .addLast("tailHandler", new TailHandler());
    }
}
