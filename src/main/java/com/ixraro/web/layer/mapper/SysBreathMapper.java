package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysBreathEntity;

/**
 * <p>
 * 系统心跳表 Mapper 接口
 * </p>
 *
 */
public interface SysBreathMapper extends BaseMapper<SysBreathEntity> {

}
