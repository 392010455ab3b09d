/*
 * Loads the blacklist from the database into Redis once at startup, after database initialization.
 * Level T3 bans go under the permanent prefix with no expiry, and other bans go under the
 * temporary prefix with a TTL equal to their remaining time. An IP whose temporary key already
 * exists is skipped, so a restart does not extend a running ban.
 */
package com.ixraro.web.netty.blackList;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.ixraro.common.redis.RedisService;
import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.layer.service.ISysBlackListService;
import com.ixraro.web.netty.enums.BanLevelType;
import com.ixraro.web.utils.BlackListConstants;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Configuration;

/**
 * @description: 黑名单
 */
@Data
@Configuration
@DependsOnDatabaseInitialization
public class SysBlackListConfig {

    @Autowired
    ISysBlackListService sysBlackListService;

    @Autowired
    RedisService redisService;

    /**
     * @Description 项目启动的时候把永久黑名单及未过期的临时黑名单写入redis
     */
    @PostConstruct
    public void init() {
        List<SysBlackListEntity> blackListEntities = sysBlackListService.selectAll();
        // Existing keys are read once, before the loop, by the shared BLACK_FREFIX pattern.
        Set<String> keys = redisService.getKeys(BlackListConstants.BLACK_FREFIX + "*");
        blackListEntities.forEach(blackListEntity -> {
            // The key starts as the temporary key because only that key is checked against Redis;
            // T3 entries switch to the permanent prefix below.
            String key = BlackListConstants.BLACKLIST_TEMPORARY_FREFIX + blackListEntity.getIpAddress();
            if (keys.contains(key)) {
                return;
            }
            String jsonString = JSON.toJSONString(blackListEntity);
            if (blackListEntity.getBanLevel() == BanLevelType.T3.getLevel()) {
                key = BlackListConstants.BLACKLIST_PERNAMENT_FREFIX + blackListEntity.getIpAddress();
                redisService.set(key, jsonString);
            } else {
                // A ban's start is its row's gmtCreate, parsed as a date string.
                DateTime beginTime = DateUtil.parse(blackListEntity.getGmtCreate());
                // TTL is the ban length minus the time since gmtCreate, both in seconds. Example: a
                // ban of 86,400, created 1,000 s ago, gives 85,400. Expired bans are not written.
                long banSeconds = BanLevelType.getSeconds(blackListEntity.getBanLevel());
                long betweenTime = beginTime.between(new Date(), DateUnit.SECOND);

                if (betweenTime >= banSeconds) {
                    return;
                }
                redisService.setAndExpire(key, jsonString, banSeconds - betweenTime);
            }
        });
    }
}
