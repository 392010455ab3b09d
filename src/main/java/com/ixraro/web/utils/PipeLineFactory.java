package com.ixraro.web.utils;

import com.google.common.util.concurrent.RateLimiter;
import com.ixraro.web.netty.param.PipeLineDO;

import java.net.SocketAddress;
import java.util.Date;
import java.util.LinkedList;

/**
 * 管道初始化类
 */
public class PipeLineFactory {
    /**
     * 构造设备属性
     * @param socketAddress 请求对象地址
     */
    public static PipeLineDO bulider(SocketAddress socketAddress){
        // Each connection gets its own rate limiter, start time and empty ban list.
        PipeLineDO pipeLineDO = new PipeLineDO();

        //客户端请求地址
        pipeLineDO.setSocketAddress(socketAddress);

        //单秒QPS最大值
        RateLimiter rateLimiter = RateLimiter.create(PipeLineLimitConstants.SECOND_QUANTITY_MAX);
        // The limiter grants SECOND_QUANTITY_MAX, 966, permits per second.
        pipeLineDO.setRateLimiter(rateLimiter);
        //开始时间
        pipeLineDO.setStartTime(new Date());

        // Relies on a toString of the form "/ip:port" (IPv6: "/[ip]:port"). The part before the
        // last ':' loses its leading '/', and the part after it becomes the port.
        setAddressAndPort(pipeLineDO, socketAddress);

        //封禁原因
        pipeLineDO.setBanCauses(new LinkedList<>());
        return pipeLineDO;
    }

    /**
     * 截取地址与端口
     */
    private static void setAddressAndPort(PipeLineDO pipeLineDO, SocketAddress socketAddress) {
        //请求地址
        String clientAddress = socketAddress.toString();
        //截取地址与端口
        String[] split = clientAddress.split(":(?=[^:]*$)");
        //去除首部'/'
        pipeLineDO.setIpAddress(split[0].substring(1));
        pipeLineDO.setPort(Integer.valueOf(split[1]));
        return;
    }
}
