package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysLogEntity;

/**
 * <p>
 * 系统错误日志表 Mapper 接口
 * </p>
 *
 */
public interface SysLogMapper extends BaseMapper<SysLogEntity> {

}
