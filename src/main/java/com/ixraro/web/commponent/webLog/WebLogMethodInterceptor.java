/*
 * Wraps each intercepted call and records the method as SimpleClassName.methodName. The record
 * goes to LogUtils as success or as fail, depending on the returned code. A thrown exception goes
 * to LogUtils.exception and is rethrown unchanged, so callers see the same failure.
 */
package com.ixraro.web.commponent.webLog;

import com.ixraro.common.api.CommonResult;
import com.ixraro.common.api.ResultCode;
import com.ixraro.web.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * 记录每次 Controller 调用: 方法及返回的 code, message(不记录 data)
 */
public class WebLogMethodInterceptor implements MethodInterceptor {

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object result;
        try {
            result = invocation.proceed();
        } catch (Exception e) {
            LogUtils.exception(e);
            throw e;
        }

        Method method = invocation.getMethod();
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("method", method.getDeclaringClass().getSimpleName() + "." + method.getName());
        // A return value that is not a CommonResult is always logged as success, without code or
        // message.
        if (result instanceof CommonResult) {
            CommonResult<?> commonResult = (CommonResult<?>) result;
            log.put("code", commonResult.getCode());
            log.put("message", commonResult.getMessage());
            // Any code other than 200 counts as failure; e.g. CommonResult.noData() carries 204
            // and is logged as fail.
            if (commonResult.getCode() != ResultCode.SUCCESS.getCode()) {
                LogUtils.fail(log);
                return result;
            }
        }
        LogUtils.success(log);
        return result;
    }
}
