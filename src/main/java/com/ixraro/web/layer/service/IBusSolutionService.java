package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.BusSolutionEntity;

/**
 * <p>
 * 病人设置 服务类
 * </p>
 *
 * 
 */
public interface IBusSolutionService extends IService<BusSolutionEntity> {

}
