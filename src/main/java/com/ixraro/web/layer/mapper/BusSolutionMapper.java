package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.BusSolutionEntity;

/**
 * <p>
 * 泵针剂表 Mapper 接口
 * </p>
 *
 */
public interface BusSolutionMapper extends BaseMapper<BusSolutionEntity> {

}
