package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysBreathEntity;

/**
 * <p>
 * 呼吸机信息 服务类
 * </p>
 *
 * 
 */
public interface ISysBreathService extends IService<SysBreathEntity> {
    /**
     * 呼吸机队列发Log数据的处理
     *
     * @param message
     */
    void breahRabbitHandle(String message);
}
