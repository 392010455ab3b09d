package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysBlackListEntity;

/**
 * <p>
 * 黑名单表 Mapper 接口
 * </p>
 *
 */
public interface SysBlackListMapper extends BaseMapper<SysBlackListEntity> {

}
