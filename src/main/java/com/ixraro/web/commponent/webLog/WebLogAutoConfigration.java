/*
 * Builds one AOP advisor that wraps the public controller methods in WebLogMethodInterceptor. The
 * bean is created only when RedisService is on the classpath.
 */
package com.ixraro.web.commponent.webLog;

import com.ixraro.common.api.AopOrderEnum;
import com.ixraro.common.redis.RedisService;

import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;

public class WebLogAutoConfigration {

    /**
     * A single dot-star after the package matches classes directly in the controller package and
     * not its subpackages; any return type and any arguments match.
     */
    private final String POINT_CUT = "execution(public * com.ixraro.web.layer.controller.*.*(..))";

    @Bean
    @ConditionalOnClass(RedisService.class)
    public DefaultPointcutAdvisor webLogPointCutAdvice(RedisService redisService){
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression(POINT_CUT);
        DefaultPointcutAdvisor advisor = new DefaultPointcutAdvisor();
        advisor.setPointcut(pointcut);
        advisor.setAdvice(new WebLogMethodInterceptor());
        // The order comes from AopOrderEnum.LOG and places this advice relative to other advisors
        // on the same methods.
        advisor.setOrder(AopOrderEnum.LOG.getOrder());
        return advisor;
    }

}
