package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysLogEntity;
import com.ixraro.web.layer.mapper.SysLogMapper;
import com.ixraro.web.layer.service.ISysLogService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统日志 服务实现类
 * </p>
 *
 */
@Service
public class SysLogServiceImpl extends ServiceImpl<SysLogMapper, SysLogEntity> implements ISysLogService {

}
