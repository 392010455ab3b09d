/*
 * Boots the Spring application with scheduling and async methods enabled. It scans components
 * across all of com.ixraro, so the common package's beans join in, and loads MyBatis mappers from
 * the mapper package.
 */
package com.ixraro.web;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.ixraro.web.netty.NettyServer;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 启动类: REST 接口、RabbitMQ 监听、定时任务, 上下文就绪后启动泵端 Netty 服务
 */
@EnableAsync
@EnableScheduling
@MapperScan("com.ixraro.web.layer.mapper")
@SpringBootApplication(scanBasePackages = "com.ixraro")
public class WebApplication {

    public static void main(String[] args) {
        SpringApplication.run(WebApplication.class, args);
    }

    /**
     * 分页插件, 使 page(...) 与带 IPage 的查询分页并计数
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }

    @Bean
    public ApplicationRunner pumpServerRunner() {
        // An ApplicationRunner runs only after the context has fully started, so every bean,
        // including SpringUtil's static context, is ready when the pump server starts.
        return args -> NettyServer.getInstance().pumpStart();
    }
}
