package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysConfigEntity;

import java.util.Map;

/**
 * <p>
 * 系统配置表 服务类
 * </p>
 *
 * 
 */
public interface ISysConfigService extends IService<SysConfigEntity> {

    /**
     * 根据医院编码查询对应的系统配置表并转换为Map类型
     * @param hcode
     * @return
     */
    public Map<String, String> querySysConfigByHospitalMap(String hcode);
}
