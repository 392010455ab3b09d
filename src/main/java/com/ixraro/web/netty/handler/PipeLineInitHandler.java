/*
 * When a connection opens, builds its PipeLineDO from the remote address and looks it up in the
 * blacklist. A listed address is closed at once. Otherwise the PipeLineDO is attached to the
 * channel before the event moves on, so later handlers can read it through
 * NettyUtils.getAttribute.
 */
package com.ixraro.web.netty.handler;

import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.netty.blackList.SysBlackList;
import com.ixraro.web.netty.param.PipeLineDO;
import com.ixraro.web.utils.NettyUtils;
import com.ixraro.web.utils.PipeLineFactory;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 初始化pipeline相关属性，初始化PipeLineDO对象记录连接状态
 */
public class PipeLineInitHandler extends ChannelInboundHandlerAdapter {

    private static final Logger log = LoggerFactory.getLogger(PipeLineInitHandler.class);

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        //获取远程地址
        SocketAddress remoteAddress = ctx.channel().remoteAddress();
        PipeLineDO pipeLineDO = PipeLineFactory.bulider(remoteAddress);
        //判断是否在黑名单中
        SysBlackListEntity select = SysBlackList.select(pipeLineDO);
        if (select != null) {
            log.error("\u8be5ip\u5730\u5740\u5df2\u88ab\u5c01\u7981,{}", select.getIpAddress());
            // Closing without calling super means later handlers never get channelActive for a
            // banned address, and no PipeLineDO is attached.
            ctx.channel().close();
        } else {
            // The PipeLineDO must be attached before super.channelActive, so that handlers further
            // on, such as TailHandler, find it when they handle the same event.
            NettyUtils.setChannelAttribute(ctx.channel(), pipeLineDO);
            super.channelActive(ctx);
        }
    }

}
