/*
 * Runs one TCP server for pump connections on ConstastUtils.NETTY_PORT with two NIO event-loop
 * groups: Boss accepts connections and Work serves reads and writes on the accepted channels. Both
 * groups are created along with the single shared instance from getInstance. pumpStart binds the
 * port and hands every accepted channel to NettyServerHandlerInitializer. destory shuts both
 * groups down, so pumpStart is only meaningful before it.
 */
package com.ixraro.web.netty;

import com.ixraro.common.utils.ConstastUtils;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 泵端Netty服务
 *
 */
public class NettyServer {
    private static final Logger log = LoggerFactory.getLogger(NettyServer.class);

    /**
     * 处理Accept事件
     */
    private EventLoopGroup Boss = new NioEventLoopGroup();

    /**
     * 处理read,write,connect事件
     */
    private EventLoopGroup Work = new NioEventLoopGroup();

    private Integer port = ConstastUtils.NETTY_PORT;

    /**
     * Holder class: the JVM builds the instance when getInstance first touches this class, which
     * gives lazy, thread-safe creation without locking.
     */
    private static class SingletionNettyServer {
        static final NettyServer instance = new NettyServer();
    }

    public static NettyServer getInstance() {
        return SingletionNettyServer.instance;
    }

    public void pumpStart() {

        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(Boss, Work)
                .channel(NioServerSocketChannel.class)
                .localAddress(new InetSocketAddress(port))
                // socket初始化操作
                .option(ChannelOption.SO_BACKLOG, 65535)
                // 接收缓冲区分配器
                .childOption(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT)
                // 保持连接, 禁用Nagle算法
                .childOption(ChannelOption.SO_KEEPALIVE, true)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childHandler(new NettyServerHandlerInitializer());

        ChannelFuture future = null;
        try {
            // Blocks only until the bind completes, not until the server channel closes, so
            // pumpStart returns while the event loops keep serving.
            future = bootstrap.bind().sync();
            if (future.isSuccess()) {
                log.info("启动 Pump Netty Server, 端口号为: " + port);
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait is logged with its message only, and pumpStart returns
            // normally.
            log.error("NettyServer.pumpStart(),{}", e.getMessage());
        }
    }

    /**
     * 优雅地关闭与释放引用
     *
     * @throws InterruptedException
     */
    @PreDestroy
    public void destory() throws InterruptedException {
        // Boss stops first so no new connections arrive, then Work drains the existing channels;
        // each sync waits for full termination.
        Boss.shutdownGracefully().sync();
        Work.shutdownGracefully().sync();
        log.info("关闭Netty");
    }

}
