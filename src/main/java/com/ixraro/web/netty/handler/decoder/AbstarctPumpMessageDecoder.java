/*
 * Splits a Netty byte stream into pump frames whose first byte holds the frame length minus one.
 * decode closes the channel if SysBlackList.select finds a match for the connection's PipeLineDO.
 * Otherwise it runs the subclass hook exceedLimit, skips ahead to a known header byte and waits
 * until a whole frame of at least 16 bytes is buffered. It then asks tryAcquireToken before
 * reading the frame out as a byte array. Rejected input is dropped and replaced by an empty
 * string, so downstream handlers receive either a byte[] frame or "".
 */
package com.ixraro.web.netty.handler.decoder;

import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.netty.blackList.SysBlackList;
import com.ixraro.web.netty.enums.PumpType;
import com.ixraro.web.netty.param.PipeLineDO;
import com.ixraro.web.utils.NettyUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.ReferenceCountUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstarctPumpMessageDecoder extends ByteToMessageDecoder {
    private static final Logger log = LoggerFactory.getLogger(AbstarctPumpMessageDecoder.class);


    /**
     * Runs on each ByteToMessageDecoder pass over the cumulated bytes; returning with nothing
     * added to out and nothing read ends the pass until more data arrives.
     */
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        ByteBuf byteBuf = null;
        Channel channel = ctx.channel();
        try {
            PipeLineDO pipeLineDO = (PipeLineDO) NettyUtils.getAttribute(ctx.channel());
            SysBlackListEntity select = SysBlackList.select(pipeLineDO);
            if (select != null) {
                log.error("该ip地址已被封禁,{}", select.getIpAddress());
                ctx.channel().close();
                return;
            }

            // judge exccedLimit 检查包大小
            if (exceedLimit(channel, in)) {
                // Oversized input is discarded whole, not just one frame, and "" is emitted in its
                // place.
                in.clear();
                out.add("");
                return;
            }

            // 检查包长度
            if (!judgeValidateLen(channel, in)) {
                // Reached only when every buffered byte was skipped as invalid; the empty string
                // goes straight to the next handler rather than through out.
                ctx.fireChannelRead("");
                return;
            }

            int readerIndex = in.readerIndex();
            int length = in.readableBytes();
            // Example: a header byte of 31 gives dataLen 32, so the frame is 32 bytes including
            // the header.
            int dataLen = in.getByte(readerIndex) + 1;
            // On failure the buffer is left unread, so a partial frame stays in the cumulation and
            // is tried again once more bytes arrive.
            if (!checkData(dataLen, length)) {
                ctx.fireChannelRead("");
                return;
            }

            // 按比例过滤流量
            if (tryAcquireToken(channel, dataLen)) {
                // readBytes returns a new buffer of exactly dataLen bytes and moves the reader
                // index past the frame, so a following frame is decoded on the next pass.
                byteBuf = in.readBytes(dataLen);
                out.add(getResult(byteBuf));
                return;
            }

            // 没有token对数据进行清洗
            in.clear();
            out.add("");
        } finally {
            // Frees the frame buffer created by readBytes; on every other path byteBuf is still
            // null and release does nothing.
            ReferenceCountUtil.release(byteBuf);
        }
    }

    /**
     * 消息的前置检查
     *
     * @param channel
     * @param in
     * @return
     */
    abstract boolean exceedLimit(Channel channel, ByteBuf in);


    /**
     * 消息的检查
     *
     * @param channel
     * @param dataLen
     * @return
     */
    abstract boolean tryAcquireToken(Channel channel, int dataLen);

    /**
     * Example: 10 readable bytes fail the first test, 20 bytes with dataLen 32 fail the second,
     * and 40 bytes with dataLen 32 pass.
     */
    private boolean checkData(int dataLen, int len) {
        if (len < 16) {
            return false;
        }
        if (len < dataLen) {
            return false;
        }
        return true;
    }

    /**
     * Skips bytes until one matches a known pump length minus one, reporting each skipped byte
     * through markInvalidData. A payload byte with such a value is also taken as a header. Returns
     * false only when the buffer runs out.
     */
    private boolean judgeValidateLen(Channel channel, ByteBuf byteBuf) {
        while (byteBuf.readableBytes() != 0) {
            int readerIndex = byteBuf.readerIndex();
            int header = byteBuf.getByte(readerIndex);
            //检查包头
            if (header == (PumpType.INTELLIGENTLONG.getLen() - 1) ||
                    header == (PumpType.INTELLIGENTSHORT.getLen() - 1) ||
                    header == (PumpType.PULSELONG.getLen() - 1) ||
                    header == (PumpType.PULSESHORT.getLen() - 1) ||
                    header == (PumpType.NETLONG.getLen() - 1) ||
                    header == (PumpType.NETSHORT.getLen() - 1)
            ) {
                break;
            }
            // Each skipped byte is reported before it is consumed, so a run of n junk bytes is
            // reported n times.
            markInvalidData(channel);
            byteBuf.readByte();
        }
        if (byteBuf.readableBytes() == 0) {
            return false;
        }

        return true;
    }

    /**
     * 标记无效数据
     *
     * @param channel
     */
    abstract void markInvalidData(Channel channel);


    private byte[] getResult(ByteBuf byteBuf) {
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        return bytes;
    }


}
