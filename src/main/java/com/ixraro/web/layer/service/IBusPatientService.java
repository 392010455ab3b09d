package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.vo.PatientParam;

/**
 * <p>
 * 泵病人信息 服务类
 * </p>
 *
 * 
 */
public interface IBusPatientService extends IService<BusPatientEntity> {
    /**
     * 模糊查询病人分页
     * @param patientParam
     * @return
     */
    IPage<BusPatientEntity> queryFuzzyPatient(PatientParam patientParam);
}
