/*
 * Spring service for user records built on MyBatis-Plus ServiceImpl over SysUserMapper. Role and
 * permission lookups by user id go to the inherited baseMapper. Removing a user's role links goes
 * instead to a separately injected SysRoleMapper, keyed by a String code rather than an Integer
 * id.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.entity.SysUserEntity;
import com.ixraro.web.layer.mapper.SysRoleMapper;
import com.ixraro.web.layer.mapper.SysUserMapper;
import com.ixraro.web.layer.service.ISysUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUserEntity> implements ISysUserService {
	/**
	 * Spring injects this mapper so the user service can reach role-side statements, because
	 * baseMapper only covers SysUserMapper.
	 */
	@Autowired
	private SysRoleMapper sysRoleMapper;

	@Override
	public void delUserRole(String ucode) {
		sysRoleMapper.deleteRoleUserByUID(ucode);
	}

	@Override
	public List<SysRoleEntity> queryRoleByUID(Integer uid) {
		return baseMapper.queryRoleByUID(uid);
	}

	@Override
	public List<SysPermissionEntity> queryPermissionByUID(Integer uid) {
		return baseMapper.queryPermissionByUID(uid);
	}
}
