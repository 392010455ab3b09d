package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.ixraro.web.layer.entity.SysUserRoleEntity;

/**
 * <p>
 * 系统用户角色表 Mapper 接口
 * </p>
 *
 */
public interface SysUserRoleMapper extends BaseMapper<SysUserRoleEntity> {

}
