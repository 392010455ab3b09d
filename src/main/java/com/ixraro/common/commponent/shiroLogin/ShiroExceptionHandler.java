/*
 * Turns Shiro authorization failures from annotated methods into a CommonResult body with a
 * matching HTTP status, and logs the exception message at warn level.
 */
package com.ixraro.common.commponent.shiroLogin;

import com.ixraro.common.api.CommonResult;
import com.ixraro.common.api.ResultCode;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 权限不足(@RequiresPermissions 等)时返回 CommonResult JSON
 */
@RestControllerAdvice
public class ShiroExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(ShiroExceptionHandler.class);

    @ExceptionHandler(AuthorizationException.class)
    public ResponseEntity<CommonResult<Object>> handleAuthorizationException(AuthorizationException e) {
        log.warn("权限校验失败: {}", e.getMessage());
        // UnauthenticatedException is the subtype thrown when nobody is logged in, so it gets 401.
        // Any other AuthorizationException, such as a missing permission, falls through to 403.
        if (e instanceof UnauthenticatedException) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(CommonResult.failed(ResultCode.UNAUTHORIZED));
        }
        return ResponseEntity.status(HttpStatus.FORBIDDEN).body(CommonResult.failed(ResultCode.FORBIDDEN));
    }
}
