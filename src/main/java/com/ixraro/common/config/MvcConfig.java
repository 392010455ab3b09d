/*
 * Counts calls per controller method. An interceptor registered for every path builds an MvcEntity
 * key from the bean class's simple name, the method name and any @ApiOperation text, then
 * increments that key's counter in the static URLMAP. Counters grow until whoever holds LOCK's
 * write lock reads and resets them.
 */
package com.ixraro.common.config;

import com.ixraro.common.entity.MvcEntity;

import io.swagger.annotations.ApiOperation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 接口流量监控: 统计每个 Controller 方法的调用次数
 */
@Configuration
public class MvcConfig implements WebMvcConfigurer {

    /**
     * 接口 -> 调用次数. 计数时持读锁(可并发), 统计任务读取并清零时持写锁.
     */
    public static final Map<MvcEntity, AtomicInteger> URLMAP = new ConcurrentHashMap<>();

    public static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new FlowMonitorInterceptor()).addPathPatterns("/**");
    }

    static class FlowMonitorInterceptor implements HandlerInterceptor {
        @Override
        public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
            // Only handler methods are counted; other handlers, such as static resources, pass
            // through uncounted.
            if (handler instanceof HandlerMethod) {
                HandlerMethod handlerMethod = (HandlerMethod) handler;
                ApiOperation apiOperation = handlerMethod.getMethodAnnotation(ApiOperation.class);
                // Calls to the same method give equal keys, because MvcEntity's equals and
                // hashCode cover all three fields; a method without @ApiOperation gets a null
                // operation.
                MvcEntity key = new MvcEntity(handlerMethod.getBeanType().getSimpleName(),
                        handlerMethod.getMethod().getName(),
                        apiOperation == null ? null : apiOperation.value());
                LOCK.readLock().lock();
                try {
                    // computeIfAbsent creates the counter atomically, so two simultaneous first
                    // calls still end at 2, not 1.
                    URLMAP.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
                } finally {
                    LOCK.readLock().unlock();
                }
            }
            // Always true: counting never blocks a request.
            return true;
        }
    }
}
