/*
 * Static helpers that save blacklist entries and look them up by IP through ISysBlackListService,
 * which is fetched from the Spring context when this class is first loaded.
 */
package com.ixraro.web.netty.blackList;

import com.ixraro.common.utils.SpringUtil;
import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.layer.service.ISysBlackListService;

/**
 * @description: 黑名单
 */
public class SysBlackList {

    private static ISysBlackListService blackListService = SpringUtil.getBean(ISysBlackListService.class);

    public static void save(SysBlackListEntity entity) {
        blackListService.save(entity);
    }

    /**
     * The lookup uses only the entity's ipAddress field.
     */
    public static SysBlackListEntity select(SysBlackListEntity entity) {
        return blackListService.selectByIp(entity.getIpAddress());
    }

}
