package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.entity.SysUserEntity;

import java.util.List;

/**
 * <p>
 * 用户表 服务类
 * </p>
 *
 * 
 */
public interface ISysUserService extends IService<SysUserEntity> {
    /**
     * 根据 UID 删除
     * @param uid
     */
    void delUserRole(String uid);

    /**
     * 根据用户ID查询角色信息
     * @param uid
     * @return
     */
    List<SysRoleEntity> queryRoleByUID(Integer uid);

    /**
     * 根据用户id查询权限
     * @param uid
     * @return
     */
    List<SysPermissionEntity> queryPermissionByUID(Integer uid);
}
