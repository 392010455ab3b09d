/*
 * Manages role links and lookups: it deletes and inserts user-role rows, then reads role ids,
 * roles and permissions.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 角色信息表 Mapper 接口
 * </p>
 *
 */
public interface SysRoleMapper extends BaseMapper<SysRoleEntity> {

    /**
     * The user key is passed as a String here, while the other lookups take Integer.
     */
    void deleteRoleUserByUID(@Param("ucode") String ucode);

    /**
     * The rolesCode argument is exposed to the SQL as rid, not under its Java name.
     */
    void insertUserRole(@Param("uid") Integer uid, @Param("rid") String rolesCode);

    /**
     * The Integer argument is bound under the name ucode.
     */
    List<String> queryUserRoleIdsByUid(@Param("ucode") Integer ucode);

    List<SysRoleEntity> querySysRoleByUserId(@Param("uid") Integer uid);

    List<SysPermissionEntity> queryPermissionByRID(@Param("rid") Integer rid);
}
