/*
 * Keeps the IP blacklist in two places: the table holds one record per IP with its ban level, and
 * Redis holds the ban in force under either a permanent key or an expiring temporary key. save
 * raises the level on each repeat ban and rewrites the Redis key to match. selectByIp reads only
 * Redis, so once a temporary key expires the IP is no longer treated as banned, though its row
 * stays. delete and removeByIds clear both Redis keys of the affected IPs before they remove the
 * rows.
 */
package com.ixraro.web.layer.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.ixraro.common.redis.RedisService;
import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.layer.mapper.SysBlackListMapper;
import com.ixraro.web.layer.service.ISysBlackListService;
import com.ixraro.web.netty.enums.BanLevelType;
import com.ixraro.web.utils.BlackListConstants;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 黑名单 服务实现类: 表中存封禁记录, redis 中存生效的封禁 (键同 SysBlackListConfig)
 * </p>
 *
 */
@Service
public class SysBlackListServiceImpl extends ServiceImpl<SysBlackListMapper, SysBlackListEntity> implements ISysBlackListService {

    @Autowired
    private RedisService redisService;

    /**
     * 首次封禁按初始等级插入; 同一 ip 再次封禁则升一级 (最高到顶级), 然后写入 redis:
     * 顶级为永久键, 其余为按等级时长过期的临时键。
     * The argument may be a PipeLineDO, so only the blacklist fields are copied out of it.
     */
    @Override
    public synchronized boolean save(SysBlackListEntity sysBlackListEntity) {
        String ip = sysBlackListEntity.getIpAddress();
        String now = DateUtil.now();
        QueryWrapper<SysBlackListEntity> wrapper = new QueryWrapper<>();
        wrapper.eq("ip_address", ip);
        // With false, getOne takes the first match instead of throwing when several rows share the
        // IP.
        SysBlackListEntity old = getOne(wrapper, false);

        SysBlackListEntity entity;
        boolean result;
        if (old == null) {
            // A new IP starts at BanLevelType's initial level, whatever level the argument
            // carries.
            entity = new SysBlackListEntity()
                    .setIpAddress(ip)
                    .setPort(sysBlackListEntity.getPort())
                    .setBanCauses(sysBlackListEntity.getBanCauses())
                    .setBanLevel(BanLevelType.getInit().getLevel())
                    .setGmtCreate(now)
                    .setGmtModified(now);
            result = SqlHelper.retBool(baseMapper.insert(entity));
        } else {
            // Level L becomes min(L + 1, top), so a record already at the top level stays there.
            entity = old.setPort(sysBlackListEntity.getPort())
                    .setBanCauses(sysBlackListEntity.getBanCauses())
                    .setBanLevel(Math.min(old.getBanLevel() + 1, BanLevelType.getTop().getLevel()))
                    .setGmtModified(now);
            result = SqlHelper.retBool(baseMapper.updateById(entity));
        }

        String jsonString = JSON.toJSONString(entity);
        // Reaching the top level swaps the temporary key for a permanent one with no expiry,
        // leaving a single key for the IP.
        if (entity.getBanLevel() == BanLevelType.getTop().getLevel()) {
            redisService.remove(BlackListConstants.BLACKLIST_TEMPORARY_FREFIX + ip);
            redisService.set(BlackListConstants.BLACKLIST_PERNAMENT_FREFIX + ip, jsonString);
        } else {
            // Below the top level the temporary key is overwritten with an expiry taken from the
            // new level, so each repeat ban restarts the timer.
            redisService.setAndExpire(BlackListConstants.BLACKLIST_TEMPORARY_FREFIX + ip, jsonString,
                    BanLevelType.getSeconds(entity.getBanLevel()));
        }
        // The result reflects only the database write; the Redis key has been written either way.
        return result;
    }

    /**
     * 通过ip查询生效中的封禁 (先永久后临时), 都没有时返回 null
     */
    @Override
    public SysBlackListEntity selectByIp(String ip) {
        String jsonString = redisService.get(BlackListConstants.BLACKLIST_PERNAMENT_FREFIX + ip);
        // The permanent key wins, and the temporary key is read only when the permanent one is
        // missing or blank.
        if (StrUtil.isBlank(jsonString)) {
            jsonString = redisService.get(BlackListConstants.BLACKLIST_TEMPORARY_FREFIX + ip);
        }
        if (StrUtil.isBlank(jsonString)) {
            return null;
        }
        // save stored the entity as JSON, so it parses back into the same type.
        return JSON.parseObject(jsonString, SysBlackListEntity.class);
    }

    /**
     * 按 id 和/或 ip 删除记录及其 redis 键; 两者都没有时不删除
     */
    @Override
    public void delete(SysBlackListEntity sysBlackListEntity) {
        QueryWrapper<SysBlackListEntity> wrapper = new QueryWrapper<>();
        // Each condition is added only when its value is present; when both are given, a row must
        // match both the id and the IP.
        wrapper.eq(sysBlackListEntity.getId() != null, "id", sysBlackListEntity.getId());
        wrapper.eq(StrUtil.isNotBlank(sysBlackListEntity.getIpAddress()), "ip_address", sysBlackListEntity.getIpAddress());
        // An empty wrapper would match every row, so with no id and no IP nothing is removed.
        if (wrapper.isEmptyOfWhere()) {
            return;
        }
        // The rows are read before removal because their IPs name the Redis keys to clear.
        removeKeys(list(wrapper));
        remove(wrapper);
    }

    @Override
    public List<SysBlackListEntity> selectAll() {
        return list();
    }

    /**
     * 删除多个黑名单, 同时解除 redis 中的封禁
     */
    @Override
    public boolean removeByIds(List<Long> idList) {
        if (idList == null || idList.isEmpty()) {
            return false;
        }
        removeKeys(listByIds(idList));
        return SqlHelper.retBool(baseMapper.deleteBatchIds(idList));
    }

    /**
     * Both keys are removed whatever the level, so the IP stops counting as banned in Redis at
     * once.
     */
    private void removeKeys(List<SysBlackListEntity> list) {
        for (SysBlackListEntity entity : list) {
            redisService.remove(BlackListConstants.BLACKLIST_PERNAMENT_FREFIX + entity.getIpAddress());
            redisService.remove(BlackListConstants.BLACKLIST_TEMPORARY_FREFIX + entity.getIpAddress());
        }
    }
}
