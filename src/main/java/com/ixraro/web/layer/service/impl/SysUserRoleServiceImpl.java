/*
 * Spring service for user-role link records whose behaviour is only the generic MyBatis-Plus CRUD
 * it inherits from ServiceImpl over SysUserRoleMapper.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysUserRoleEntity;
import com.ixraro.web.layer.mapper.SysUserRoleMapper;
import com.ixraro.web.layer.service.ISysUserRoleService;

import org.springframework.stereotype.Service;

@Service
public class SysUserRoleServiceImpl extends ServiceImpl<SysUserRoleMapper, SysUserRoleEntity> implements ISysUserRoleService {}
