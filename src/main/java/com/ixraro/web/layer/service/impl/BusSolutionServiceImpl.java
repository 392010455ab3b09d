package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.BusSolutionEntity;
import com.ixraro.web.layer.mapper.BusSolutionMapper;
import com.ixraro.web.layer.service.IBusSolutionService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 病人泵方案 服务实现类
 * </p>
 *
 */
@Service
public class BusSolutionServiceImpl extends ServiceImpl<BusSolutionMapper, BusSolutionEntity> implements IBusSolutionService {

}
