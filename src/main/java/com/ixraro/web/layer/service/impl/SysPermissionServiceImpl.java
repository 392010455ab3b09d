/*
 * Gives the permissions of a role by role id, on top of the generic create, read, update and
 * delete that ServiceImpl provides over sys_permission.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.mapper.SysPermissionMapper;
import com.ixraro.web.layer.service.ISysPermissionService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Thin pass-through service: the role's permissions come straight from SysPermissionMapper.
 */
@Service
public class SysPermissionServiceImpl extends ServiceImpl<SysPermissionMapper, SysPermissionEntity> implements ISysPermissionService {
	@Override
	public List<SysPermissionEntity> querySyPermissionByRoleId(Integer roleId) {
		// Returns the mapper's list as it is; a role with no permission rows gets an empty list
		// from MyBatis, not null.
		return baseMapper.querySyPermissionByRoleId(roleId);
	}
}
