package com.ixraro.common.commponent.flowMonitor.annotation;

import com.ixraro.common.config.MvcConfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用接口流量监控(每个接口调用次数计数)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import(MvcConfig.class)
public @interface EnableFlowMonitor {
}
