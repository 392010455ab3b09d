/*
 * Wires Shiro for the web app. Passwords are checked by an MD5 matcher inside UserRealm. Sessions
 * live in Redis through RedisManager and RedisSessionDAO, and the session manager and the realm
 * meet in one DefaultWebSecurityManager. That manager serves both the URL filter chain, where
 * JsonUserFilter answers unauthenticated requests with JSON, and the advisor that enforces
 * permission annotations. Spring derives the build order from the bean method parameters.
 */
package com.ixraro.common.commponent.shiroLogin;

import com.ixraro.common.utils.ConstastUtils;
import com.ixraro.web.shiro.realm.UserRealm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.Filter;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.servlet.SimpleCookie;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.crazycake.shiro.RedisManager;
import org.crazycake.shiro.RedisSessionDAO;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Shiro 配置: 用户 Realm(MD5 加盐散列), 会话存于 Redis, 未登录返回 JSON
 */
@Configuration
public class ShiroConfig {

    /**
     * 会话 cookie 名称
     */
    public static final String SESSION_COOKIE_NAME = "SHIROSESSIONID";

    /**
     * 会话超时 10 小时(与登录时 Redis key 的 36000 秒一致)
     */
    private static final long SESSION_TIMEOUT_MILLIS = 36000L * 1000;

    /**
     * Redis connection settings with local defaults; the password default is blank, which
     * redisManager then skips.
     */
    @Value("${spring.redis.host:127.0.0.1}")
    private String redisHost;

    @Value("${spring.redis.port:6379}")
    private int redisPort;

    @Value("${spring.redis.password:}")
    private String redisPassword;

    @Value("${spring.redis.database:0}")
    private int redisDatabase;

    /**
     * Declared static so this post-processor can be created without first instantiating
     * ShiroConfig. It calls init and destroy on Shiro objects that implement Shiro's lifecycle
     * interfaces.
     */
    @Bean
    public static LifecycleBeanPostProcessor lifecycleBeanPostProcessor() {
        return new LifecycleBeanPostProcessor();
    }

    /**
     * 密码匹配: MD5, 散列 HASHITERATIONS 次, 十六进制存储
     */
    @Bean
    public HashedCredentialsMatcher hashedCredentialsMatcher() {
        // The submitted password is hashed HASHITERATIONS times (currently 2) and compared in hex
        // with the stored value. Changing the algorithm, the count or the encoding makes existing
        // stored passwords stop matching.
        HashedCredentialsMatcher matcher = new HashedCredentialsMatcher("md5");
        matcher.setHashIterations(ConstastUtils.HASHITERATIONS);
        matcher.setStoredCredentialsHexEncoded(true);
        return matcher;
    }

    @Bean
    public UserRealm userRealm(HashedCredentialsMatcher hashedCredentialsMatcher) {
        UserRealm userRealm = new UserRealm();
        // Without this matcher the realm would fall back to comparing the submitted password with
        // the stored value directly.
        userRealm.setCredentialsMatcher(hashedCredentialsMatcher);
        return userRealm;
    }

    @Bean
    public RedisManager redisManager() {
        RedisManager redisManager = new RedisManager();
        redisManager.setHost(redisHost + ":" + redisPort);
        redisManager.setDatabase(redisDatabase);
        if (redisPassword != null && !redisPassword.isEmpty()) {
            redisManager.setPassword(redisPassword);
        }
        return redisManager;
    }

    /**
     * 会话存于 Redis: key 为 shiro:session:login_token_<uuid>
     */
    @Bean
    public RedisSessionDAO redisSessionDAO(RedisManager redisManager) {
        RedisSessionDAO redisSessionDAO = new RedisSessionDAO();
        redisSessionDAO.setRedisManager(redisManager);
        redisSessionDAO.setKeyPrefix("shiro:session:");
        // Session ids take the form login_token_ plus a random UUID; this id is also the value of
        // the session cookie the client sends back.
        redisSessionDAO.setSessionIdGenerator(session -> "login_token_" + UUID.randomUUID());
        // 不用线程内的会话缓存: 否则被踢掉(已删除)的会话可能从缓存读出并在 touch 时写回 Redis
        redisSessionDAO.setSessionInMemoryEnabled(false);
        return redisSessionDAO;
    }

    @Bean
    public DefaultWebSessionManager sessionManager(RedisSessionDAO redisSessionDAO) {
        DefaultWebSessionManager sessionManager = new DefaultWebSessionManager();
        sessionManager.setSessionDAO(redisSessionDAO);
        sessionManager.setGlobalSessionTimeout(SESSION_TIMEOUT_MILLIS);
        SimpleCookie cookie = new SimpleCookie(SESSION_COOKIE_NAME);
        // HttpOnly keeps page scripts from reading the session id; path "/" sends the cookie with
        // every request to the app.
        cookie.setHttpOnly(true);
        cookie.setPath("/");
        sessionManager.setSessionIdCookie(cookie);
        // Disabled so the session id is never appended to URLs, which leaves the cookie as its
        // only carrier.
        sessionManager.setSessionIdUrlRewritingEnabled(false);
        return sessionManager;
    }

    @Bean
    public DefaultWebSecurityManager securityManager(UserRealm userRealm, DefaultWebSessionManager sessionManager) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager(userRealm);
        securityManager.setSessionManager(sessionManager);
        // With no remember-me manager no user is ever "remembered", so access depends on a live
        // Redis session alone.
        securityManager.setRememberMeManager(null);
        // 非请求线程(定时任务, 测试)中也能取到 SecurityManager
        SecurityUtils.setSecurityManager(securityManager);
        return securityManager;
    }

    /**
     * 过滤链: /login, /logout, /isToken 放行, 其余需登录; 未登录返回 CommonResult JSON
     */
    @Bean
    public ShiroFilterFactoryBean shiroFilterFactoryBean(DefaultWebSecurityManager securityManager) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);

        // Registers the JSON filter under the name jsonUser, which the chain below refers to.
        Map<String, Filter> filters = new LinkedHashMap<>();
        filters.put("jsonUser", new JsonUserFilter());
        factoryBean.setFilters(filters);

        Map<String, String> chain = new LinkedHashMap<>();
        chain.put("/login", "anon");
        chain.put("/logout", "anon");
        chain.put("/isToken", "anon");
        // /error stays open so the container's error response is not itself replaced by a 401.
        chain.put("/error", "anon");
        chain.put("/**", "jsonUser");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }

    /**
     * 开启 @RequiresPermissions 等注解(由 spring-boot-starter-aop 的自动代理应用)
     */
    @Bean
    public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(SecurityManager securityManager) {
        // Uses the same security manager as the filter chain, so annotation checks see the same
        // logged-in subject.
        AuthorizationAttributeSourceAdvisor advisor = new AuthorizationAttributeSourceAdvisor();
        advisor.setSecurityManager(securityManager);
        return advisor;
    }
}
