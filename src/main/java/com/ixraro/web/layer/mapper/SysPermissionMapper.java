/*
 * Adds a role-based permission lookup to inherited CRUD.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysPermissionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 权限信息表 Mapper 接口
 * </p>
 *
 */
public interface SysPermissionMapper extends BaseMapper<SysPermissionEntity> {

    /**
     * Takes an integer role id, bound to the SQL as rid.
     */
    List<SysPermissionEntity> querySyPermissionByRoleId(@Param("rid") Integer rid);
}
