package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysRolePermissionEntity;

/**
 * <p>
 * 角色权限表 Mapper 接口
 * </p>
 *
 */
public interface SysRolePermissionMapper extends BaseMapper<SysRolePermissionEntity> {

}
