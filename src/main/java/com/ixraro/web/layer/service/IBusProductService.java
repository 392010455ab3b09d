package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.BusProductEntity;

/**
 * <p>
 * 产品信息 服务类
 * </p>
 *
 */
public interface IBusProductService extends IService<BusProductEntity> {

}
