package com.ixraro.web.commponent.webLog.annotation;

import com.ixraro.web.commponent.webLog.WebLogAutoConfigurationSelector;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用 WebLog
 * 必要服务: Redis
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import(WebLogAutoConfigurationSelector.class)
public @interface EnableWebLog {
}
