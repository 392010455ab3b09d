package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysRolePermissionEntity;
import com.ixraro.web.layer.mapper.SysRolePermissionMapper;
import com.ixraro.web.layer.service.ISysRolePermissionService;

import org.springframework.stereotype.Service;

/**
 * No methods of its own; all create, read, update and delete calls come from ServiceImpl over
 * SysRolePermissionMapper.
 */
@Service
public class SysRolePermissionServiceImpl extends ServiceImpl<SysRolePermissionMapper, SysRolePermissionEntity> implements ISysRolePermissionService {}
