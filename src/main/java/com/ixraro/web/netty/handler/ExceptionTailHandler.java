/*
 * Turns any exception that reaches this handler into ban score. It adds the RunTimeException
 * points to the channel's PipeLineDO, records a timestamped cause, then sends a blank string on as
 * a read.
 */
package com.ixraro.web.netty.handler;

import cn.hutool.core.date.DateUtil;

import com.ixraro.web.netty.enums.BanType;
import com.ixraro.web.netty.param.PipeLineDO;
import com.ixraro.web.utils.NettyUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class ExceptionTailHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        //操作类中加入运行时错误危险因子
        PipeLineDO pipeLineDO = (PipeLineDO) NettyUtils.getAttribute(ctx.channel());
        pipeLineDO.setScore(pipeLineDO.getScore() + BanType.RunTimeException.getScore());
        pipeLineDO.getBanCauses().add(DateUtil.now() + ":" + BanType.RunTimeException + ":" + cause.getMessage());

        // The blank read lets later read handlers run: NettyServerHandler's checkData skips blank
        // strings, and TailHandler's channelRead checks the new score.
        ctx.fireChannelRead("");
    }
}
