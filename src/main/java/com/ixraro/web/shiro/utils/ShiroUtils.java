/*
 * Static helpers over the current Shiro subject: read its session, log it out, and end a user's
 * other sessions. deleteCache finds those sessions by scanning every active session in the Redis
 * session store and reading the ActiverUserUtils principal saved in each one, so each call makes
 * one pass over all sessions.
 */
package com.ixraro.web.shiro.utils;

import com.ixraro.common.redis.RedisService;
import com.ixraro.common.utils.SpringUtil;

import java.io.Serializable;
import java.util.Collection;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.crazycake.shiro.RedisSessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shiro 会话工具
 */
public class ShiroUtils {

    private static final Logger log = LoggerFactory.getLogger(ShiroUtils.class);

    /**
     * Private, so the class is used only through its static methods.
     */
    private ShiroUtils() {
    }

    public static Session getSession() {
        return SecurityUtils.getSubject().getSession();
    }

    public static void logout() {
        SecurityUtils.getSubject().logout();
    }

    /**
     * 踢掉该用户的其他会话(当前会话除外): 删除 Redis 中的 portal:user:<sessionId>,
     * isRemoveSession 为 true 时同时删除 Shiro 会话
     */
    public static void deleteCache(String userCode, boolean isRemoveSession) {
        RedisSessionDAO redisSessionDAO = SpringUtil.getBean(RedisSessionDAO.class);
        RedisService redisService = SpringUtil.getBean(RedisService.class);
        // getSession(false) creates no session; when there is none, currentId stays null and every
        // matching session is cleared.
        Session current = SecurityUtils.getSubject().getSession(false);
        Serializable currentId = current == null ? null : current.getId();

        Collection<Session> sessions = redisSessionDAO.getActiveSessions();
        for (Session session : sessions) {
            // The caller's own session is skipped, so a fresh login ends only the older sessions.
            if (session.getId() == null || session.getId().equals(currentId)) {
                continue;
            }
            // Sessions that have not logged in hold no principals and are passed over.
            Object attribute = session.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);
            if (!(attribute instanceof PrincipalCollection)) {
                continue;
            }
            Object principal = ((PrincipalCollection) attribute).getPrimaryPrincipal();
            if (!(principal instanceof ActiverUserUtils)) {
                continue;
            }
            ActiverUserUtils activerUser = (ActiverUserUtils) principal;
            // Compares by user code, the key of sys_user.
            if (activerUser.getUsers() == null || !userCode.equals(activerUser.getUsers().getUserCode())) {
                continue;
            }
            log.info("用户 {} 重新登录, 清除旧会话 {}", userCode, session.getId());
            // The Redis user entry is removed in every case; the Shiro session itself is deleted
            // only when isRemoveSession is true.
            redisService.remove("portal:user:" + session.getId());
            if (isRemoveSession) {
                redisSessionDAO.delete(session);
            }
        }
    }
}
