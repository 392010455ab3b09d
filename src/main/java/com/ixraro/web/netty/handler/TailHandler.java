/*
 * Applies connection-level ban rules using each channel's PipeLineDO. It counts open channels per
 * IP and adds score when an IP reaches TCP_THRESHOLD or a connection lives too long. It blacklists
 * and closes the channel once the score reaches SCORE_MAX. The static maps are shared by all
 * channels.
 */
package com.ixraro.web.netty.handler;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.ixraro.web.netty.blackList.SysBlackList;
import com.ixraro.web.netty.enums.BanType;
import com.ixraro.web.netty.param.PipeLineDO;
import com.ixraro.web.utils.BlackListConstants;
import com.ixraro.web.utils.NettyUtils;
import com.ixraro.web.utils.PipeLineLimitConstants;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.SocketAddress;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ConcurrentReferenceHashMap;

public class TailHandler extends ChannelInboundHandlerAdapter {
    private static final Logger log = LoggerFactory.getLogger(TailHandler.class);
    /**
     * Counts open channels per IP (port removed): inValidate adds one and channelInactive takes
     * one away.
     */
    private static ConcurrentReferenceHashMap<String, AtomicInteger> ipMap = new ConcurrentReferenceHashMap<>();
    /**
     * One flag per IP, never removed here; once set, later over-threshold connections from that IP
     * still gain score but skip the isBan check.
     */
    private static ConcurrentHashMap<String, AtomicBoolean> connectMap = new ConcurrentHashMap<>();


    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        PipeLineDO pipeLineDO = (PipeLineDO) NettyUtils.getAttribute(ctx.channel());
        connectMap.putIfAbsent(pipeLineDO.getIpAddress(), new AtomicBoolean());
        if (inValidate(pipeLineDO.getIpAddress())) {
            pipeLineDO.setExceedConnect(true);
            pipeLineDO.setScore(pipeLineDO.getScore() + BanType.TooManyConnection.getScore());
            pipeLineDO.getBanCauses().add(getCause(BanType.TooManyConnection));

            AtomicBoolean banChecked = connectMap.get(pipeLineDO.getIpAddress());
            // The plain get is a quick check; compareAndSet lets only one channel per IP run the
            // check.
            if (!banChecked.get() && banChecked.compareAndSet(false, true)) {
                //判断是否放入黑名单
                if (isBan(pipeLineDO)) {
                    //关闭连接
                    ctx.channel().close();
                }
            }
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        PipeLineDO pipeLineDO = (PipeLineDO) NettyUtils.getAttribute(ctx.channel());
        Date startTime = pipeLineDO.getStartTime();

        // Counts whole minutes since the start time; every read after the limit adds LongAlive's
        // 12 again.
        if (DateUtil.between(startTime, new Date(), DateUnit.MINUTE) > PipeLineLimitConstants.ALIVE_TIME_MAX) {
            pipeLineDO.setScore(pipeLineDO.getScore() + BanType.LongAlive.getScore());
            pipeLineDO.getBanCauses().add(BanType.LongAlive.getName());
        }
        // The score is checked on every read, so points added by other handlers, such as
        // ExceptionTailHandler, also lead to a ban here.
        if (isBan(pipeLineDO)) {
            //关闭连接
            ctx.channel().close();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        SocketAddress socketAddress = ctx.channel().remoteAddress();
        // The remote address string starts with '/' and ends with ':port'; the part before the
        // last colon, minus its first character, is the IP, as in PipeLineFactory.
        String[] split = socketAddress.toString().split(":(?=[^:]*$)");
        String ipAddress = split[0].substring(1);
        AtomicInteger channelCount = ipMap.get(ipAddress);
        if (channelCount != null) {
            // A count of 0 removes the entry; any other count drops by one.
            if (channelCount.get() == 0) {
                ipMap.remove(ipAddress);
            } else {
                channelCount.getAndDecrement();
            }
        }
        super.channelInactive(ctx);
    }

    /**
     * @return true->放入黑名单
     */
    private boolean isBan(PipeLineDO pipeLineDO) {
        // At SCORE_MAX the PipeLineDO is marked banned and saved through SysBlackList, which
        // PipeLineInitHandler checks for new connections; callers close the channel when this
        // returns true.
        long score = pipeLineDO.getScore();
        if (score >= BlackListConstants.SCORE_MAX) {
            log.warn("\u6b64ip{}\u5df2\u52a0\u5165\u5230\u9ed1\u540d\u5355\u4e2d,\u539f\u56e0\u4e3a{}", pipeLineDO.getIpAddress(), pipeLineDO.getBanCauses().toString());
            pipeLineDO.setBan(true);
            SysBlackList.save(pipeLineDO);
            return true;
        }
        return false;
    }

    private boolean inValidate(String remoteIp) {
        // The counter is created atomically and counts this connection. With a threshold of N, the
        // Nth open connection from one IP is the first one flagged.
        AtomicInteger channelCount = ipMap.computeIfAbsent(remoteIp, ip -> new AtomicInteger(0));
        if (channelCount.incrementAndGet() >= PipeLineLimitConstants.TCP_THRESHOLD) {
            return true;
        }
        return false;
    }

    private String getCause(BanType banType) {
        return DateUtil.now() + ":" + banType.getName();
    }
}
