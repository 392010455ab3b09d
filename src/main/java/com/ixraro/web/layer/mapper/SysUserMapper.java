/*
 * Adds role and permission lookups for a user id to inherited CRUD.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.entity.SysUserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 系统用户表 Mapper 接口
 * </p>
 *
 */
public interface SysUserMapper extends BaseMapper<SysUserEntity> {

    /**
     * The id argument reaches the SQL as uid.
     */
    List<SysRoleEntity> queryRoleByUID(@Param("uid")Integer id);

    /**
     * Like queryRoleByUID, binds the id as uid but returns permissions.
     */
    List<SysPermissionEntity> queryPermissionByUID(@Param("uid")Integer id);
}
