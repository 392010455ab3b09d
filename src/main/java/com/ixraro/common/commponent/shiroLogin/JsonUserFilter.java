/*
 * Replaces Shiro's redirect to the login page with a 401 response carrying CommonResult JSON, for
 * requests from users who are neither logged in nor remembered.
 */
package com.ixraro.common.commponent.shiroLogin;

import com.alibaba.fastjson.JSON;
import com.ixraro.common.api.CommonResult;
import com.ixraro.common.api.ResultCode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.authc.UserFilter;

/**
 * 未登录时不重定向, 直接返回 CommonResult JSON (HTTP 401)
 */
public class JsonUserFilter extends UserFilter {

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws IOException {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        // Must run before getWriter is called, or the writer keeps the container's default
        // encoding.
        httpResponse.setCharacterEncoding(StandardCharsets.UTF_8.name());
        httpResponse.setContentType("application/json;charset=UTF-8");
        httpResponse.getWriter().write(JSON.toJSONString(CommonResult.failed(ResultCode.UNAUTHORIZED)));
        // Returning false stops the filter chain, so the request never reaches a controller.
        return false;
    }
}
