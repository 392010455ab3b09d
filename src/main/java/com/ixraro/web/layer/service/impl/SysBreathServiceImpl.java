/*
 * Records hospital heartbeats from the breath queue: each message marks that hospital code as
 * online and stamps the current time.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysBreathEntity;
import com.ixraro.web.layer.mapper.SysBreathMapper;
import com.ixraro.web.layer.service.ISysBreathService;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统心跳 服务实现类
 * </p>
 *
 */
@Service
public class SysBreathServiceImpl extends ServiceImpl<SysBreathMapper, SysBreathEntity> implements ISysBreathService {

    /**
     * 呼吸队列的消息体就是医院编码: 按编码新增或更新, 置为在线并记下心跳时间
     *
     * @param message
     */
    @Override
    public void breahRabbitHandle(String message) {
        SysBreathEntity sysBreathEntity = new SysBreathEntity()
                .setCode(message)
                .setFlagOnline("1")
                .setBreathTime(LocalDateTime.now());
        // Every heartbeat rewrites flagOnline to "1" and the time; no method in this class ever
        // sets a hospital offline.
        saveOrUpdate(sysBreathEntity);
    }
}
