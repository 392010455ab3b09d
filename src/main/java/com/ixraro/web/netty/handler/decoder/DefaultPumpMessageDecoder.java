/*
 * Permissive hooks: no size limit, every frame admitted and skipped bytes unrecorded, so only the
 * base header, size and completeness checks apply.
 */
package com.ixraro.web.netty.handler.decoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;

public class DefaultPumpMessageDecoder extends AbstarctPumpMessageDecoder {
    @Override
    boolean exceedLimit(Channel channel, ByteBuf in) {
        return false;
    }

    @Override
    boolean tryAcquireToken(Channel channel, int dataLen) {
        return true;
    }

    @Override
    void markInvalidData(Channel channel) {
    }
}
