package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;

import java.util.List;

/**
 * <p>
 * 角色表 服务类
 * </p>
 *
 * 
 */
public interface ISysRoleService extends IService<SysRoleEntity> {
    /**
     * 根据用户ID查询角色ID，比如['1','2']
     * @param uid
     * @return
     */
    List<String> queryUserRoleIdsByUid(Integer uid);

    /**
     * 根据 userId 查询角色
     * @param userId
     * @return
     */
    List<SysRoleEntity> querySysRoleByUserId(Integer userId);

    /**
     * 根据角色查询权限
     * @param roleId
     * @return
     */
    List<SysPermissionEntity> queryPermissionByRID(Integer roleId);
}
