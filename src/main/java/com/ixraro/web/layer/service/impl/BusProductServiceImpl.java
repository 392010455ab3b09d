package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.BusProductEntity;
import com.ixraro.web.layer.mapper.BusProductMapper;
import com.ixraro.web.layer.service.IBusProductService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 产品信息 服务实现类
 * </p>
 *
 */
@Service
public class BusProductServiceImpl extends ServiceImpl<BusProductMapper, BusProductEntity> implements IBusProductService {

}
