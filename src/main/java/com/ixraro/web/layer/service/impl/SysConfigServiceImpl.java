/*
 * Turns the configuration rows that SysConfigMapper returns for one hospital into a name-to-value
 * lookup.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysConfigEntity;
import com.ixraro.web.layer.mapper.SysConfigMapper;
import com.ixraro.web.layer.service.ISysConfigService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统配置 服务实现类
 * </p>
 *
 */
@Service
public class SysConfigServiceImpl extends ServiceImpl<SysConfigMapper, SysConfigEntity> implements ISysConfigService {

    /**
     * 根据医院编码查询对应的系统配置表并转换为Map类型 (name -> value), 没有配置时为空 Map
     *
     * @param hcode
     * @return
     */
    @Override
    public Map<String, String> querySysConfigByHospitalMap(String hcode) {
        Map<String, String> map = new HashMap<>();
        List<SysConfigEntity> list = this.getBaseMapper().querySysConfigByHospital(hcode);
        for (SysConfigEntity sysConfigEntity : list) {
            // When a name occurs twice, the later row replaces the earlier one, so each name keeps
            // the last value the mapper returned.
            map.put(sysConfigEntity.getName(), sysConfigEntity.getValue());
        }
        return map;
    }
}
