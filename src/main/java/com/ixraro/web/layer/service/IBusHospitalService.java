package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.vo.HospitalParam;

import java.util.List;

/**
 * <p>
 * 医院信息 服务类
 * </p>
 *
 * 
 */
public interface IBusHospitalService extends IService<BusHospitalEntity> {
    /**
     * 模糊查询医院分页
     * @param hospitalParam
     * @return
     */
    IPage<BusHospitalEntity> queryFuzzyHospital(HospitalParam hospitalParam);
    /**
     * 查询所有的 hcode
     * @return
     */
    List<String> queryHospitalCodes();
}
