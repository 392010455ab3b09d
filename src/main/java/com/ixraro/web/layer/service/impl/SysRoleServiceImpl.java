/*
 * Spring service for role records that gets generic MyBatis-Plus CRUD from ServiceImpl; each of
 * its three lookups passes its id to the same-named SysRoleMapper query through the inherited
 * baseMapper and returns that list unchanged.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.mapper.SysRoleMapper;
import com.ixraro.web.layer.service.ISysRoleService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysRoleServiceImpl extends ServiceImpl<SysRoleMapper, SysRoleEntity> implements ISysRoleService {
	@Override
	public List<String> queryUserRoleIdsByUid(Integer uid) {
		// The uid is not checked here, so a null value reaches the mapper query as it is.
		return baseMapper.queryUserRoleIdsByUid(uid);
	}

	@Override
	public List<SysRoleEntity> querySysRoleByUserId(Integer uid) {
		return baseMapper.querySysRoleByUserId(uid);
	}

	@Override
	public List<SysPermissionEntity> queryPermissionByRID(Integer rid) {
		return baseMapper.queryPermissionByRID(rid);
	}
}
