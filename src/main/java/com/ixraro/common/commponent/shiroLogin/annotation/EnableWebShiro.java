package com.ixraro.common.commponent.shiroLogin.annotation;

import com.ixraro.common.commponent.shiroLogin.ShiroConfig;
import com.ixraro.common.commponent.shiroLogin.ShiroExceptionHandler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用 Shiro 登录认证(会话存于 Redis)
 * 必要服务: Redis
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import({ShiroConfig.class, ShiroExceptionHandler.class})
public @interface EnableWebShiro {
}
