package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysRolePermissionEntity;

/**
 * <p>
 * 服务类
 * </p>
 *
 * 
 */
public interface ISysRolePermissionService extends IService<SysRolePermissionEntity> {

}
