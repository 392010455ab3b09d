package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysLogEntity;

/**
 * <p>
 * 日志表 服务类
 * </p>
 *
 * 
 */
public interface ISysLogService extends IService<SysLogEntity> {

}
