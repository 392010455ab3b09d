/*
 * Takes each inbound message and, if it is neither null nor a blank string, treats it as a byte
 * array. It turns the bytes into a hex string and, when DataUtils.isContent accepts it, hands it
 * to the Spring-managed PumpRecvSerivce. The message then goes on to the next handler.
 */
package com.ixraro.web.netty.handler;

import com.ixraro.common.utils.SpringUtil;
import com.ixraro.web.netty.PumpRecvSerivce;
import com.ixraro.web.utils.DataUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class NettyServerHandler extends ChannelInboundHandlerAdapter {

    private static final Logger log = LoggerFactory.getLogger(NettyServerHandler.class);

    public PumpRecvSerivce pumpRecvSerivce;

    public NettyServerHandler() {
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (checkData(msg)) {
            byte[] bytes = (byte[]) msg;
            //数据转为十六进制字符串
            String value = DataUtils.byteArrToHexString(bytes);
            if (DataUtils.isContent(value)) {
                // The service is looked up from the Spring context on each accepted packet and
                // kept in the public field.
                pumpRecvSerivce = SpringUtil.getBean(PumpRecvSerivce.class);
                // 保存数据
                pumpRecvSerivce.saveOrUpdate(value);
            }
        }
        // Every message that gets here without an exception goes on, whether or not it was saved.
        ctx.fireChannelRead(msg);
    }

    /**
     * Returns false only for null or for a String that is empty after trimming. For example, "  "
     * is rejected, but an empty byte[] passes.
     */
    private boolean checkData(Object msg) {
        if (msg instanceof String && StringUtils.isEmpty(((String) msg).trim())) {
            return false;
        }
        if (msg == null) {
            return false;
        }
        return true;
    }


}
