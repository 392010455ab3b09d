/*
 * Hooks for the base decoder that penalise the connection as well as dropping data: each one loads
 * the channel's PipeLineDO, adds the matching BanType score and appends a timestamped cause to its
 * ban causes.
 */
package com.ixraro.web.netty.handler.decoder;

import cn.hutool.core.date.DateUtil;

import com.google.common.util.concurrent.RateLimiter;
import com.ixraro.web.netty.enums.BanType;
import com.ixraro.web.netty.param.PipeLineDO;
import com.ixraro.web.utils.NettyUtils;
import com.ixraro.web.utils.PipeLineLimitConstants;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;

public class LimitAndPumpMessageDecoder extends AbstarctPumpMessageDecoder {
    // 信息太大
    @Override
    boolean exceedLimit(Channel channel, ByteBuf in) {
        PipeLineDO pipeLineDo = (PipeLineDO) NettyUtils.getAttribute(channel);
        // Measured on the whole cumulated buffer, so several small frames that arrive together can
        // also exceed the limit.
        if (in.readableBytes() > PipeLineLimitConstants.PER_QUANTITY_MAX) {
            pipeLineDo.setScore(pipeLineDo.getScore() + BanType.TooLargeData.getScore());
            pipeLineDo.getBanCauses().add(getCause(BanType.TooLargeData));
            return true;
        }
        return false;
    }

    @Override
    boolean tryAcquireToken(Channel channel, int dataLen) {
        PipeLineDO pipeLineDo = (PipeLineDO) NettyUtils.getAttribute(channel);
        RateLimiter rateLimiter = pipeLineDo.getRateLimiter();
        // Does not block; it takes one permit per frame byte, so the limiter caps bytes rather
        // than frames.
        if (!rateLimiter.tryAcquire(dataLen)) {
            pipeLineDo.setScore(pipeLineDo.getScore() + BanType.TooFrequent.getScore());
            pipeLineDo.getBanCauses().add(getCause(BanType.TooFrequent));
            return false;
        }
        return true;
    }

    // 纯粹的无效数据
    @Override
    void markInvalidData(Channel channel) {
        PipeLineDO pipeLineDo = (PipeLineDO) NettyUtils.getAttribute(channel);
        // Called once per skipped byte, so the score grows with the amount of junk.
        pipeLineDo.setScore(pipeLineDo.getScore() + BanType.InvalidData.getScore());
        pipeLineDo.getBanCauses().add(getCause(BanType.InvalidData));
    }

    private String getCause(BanType banType) {
        // Builds the current time string from DateUtil.now, a colon and the ban type name.
        return DateUtil.now() + ":" + banType.getName();
    }


}
