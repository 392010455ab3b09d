/*
 * Reads headers of the HTTP request bound to the current thread by Spring.
 */
package com.ixraro.common.utils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求相关工具
 */
public class WebUtils {

    private WebUtils() {
    }

    /**
     * 当前请求的 User-Agent(即设备信息); 不在请求线程中时返回 null
     */
    public static String getUserAgent() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // The instanceof test also covers null, which is what a thread outside any request gets; a
        // request without the header likewise yields null.
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        return request.getHeader("User-Agent");
    }
}
