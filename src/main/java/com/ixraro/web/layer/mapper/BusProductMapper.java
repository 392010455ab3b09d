package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.BusProductEntity;

/**
 * <p>
 * 电子泵设备信息表 Mapper 接口
 * </p>
 *
 */
public interface BusProductMapper extends BaseMapper<BusProductEntity> {

}
