/*
 * Per-connection state that the decoders read from the channel attribute; Lombok generates the
 * accessors, and equality also covers the inherited blacklist entity fields.
 */
package com.ixraro.web.netty.param;

import com.google.common.util.concurrent.RateLimiter;
import com.ixraro.web.layer.entity.SysBlackListEntity;

import java.net.SocketAddress;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PipeLineDO  extends SysBlackListEntity{
    private long score;
    private RateLimiter rateLimiter;
    private SocketAddress socketAddress;
    private Date startTime;
    private boolean isBan;
    protected boolean privilege;
    private boolean exceedConnect;
}
