/*
 * Adds one config lookup keyed by a string id to inherited CRUD.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 系统设置表 Mapper 接口
 * </p>
 *
 */
public interface SysConfigMapper extends BaseMapper<SysConfigEntity> {

    /**
     * Returns a list, so a match on id may yield several config rows.
     */
    List<SysConfigEntity> querySysConfigByHospital(@Param("id") String id);
}
