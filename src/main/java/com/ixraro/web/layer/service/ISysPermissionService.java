package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysPermissionEntity;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 * 
 */
public interface ISysPermissionService extends IService<SysPermissionEntity> {

    /**
     * 根据 roleid 查询
     * @param roleId
     * @return
     */
    List<SysPermissionEntity> querySyPermissionByRoleId(Integer roleId);
}
