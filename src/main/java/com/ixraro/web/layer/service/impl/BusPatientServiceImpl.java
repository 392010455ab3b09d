/*
 * Serves patient records through a paged fuzzy search. The param's paging values build a page
 * object, its filters go to the mapper's custom query, and the returned rows are placed back on
 * that page.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.mapper.BusPatientMapper;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.vo.PatientParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 泵病人信息 服务实现类
 * </p>
 *
 * 
 */
@Service
public class BusPatientServiceImpl extends ServiceImpl<BusPatientMapper, BusPatientEntity> implements IBusPatientService {

    /**
     * 模糊查询病人分页
     *
     * @param patientParam
     * @return
     */
    @Override
    public IPage<BusPatientEntity> queryFuzzyPatient(PatientParam patientParam) {
        // The page number and size come directly from the param.
        IPage<BusPatientEntity> iPage = new Page<>(patientParam.getPageNo(), patientParam.getPageSize());
        // Seven filters are passed along with the page object, in the order the mapper method
        // declares them.
        List<BusPatientEntity> patientEntityList = this.getBaseMapper().queryFuzzyPatient(iPage, patientParam.getHospitalCode(),
                patientParam.getPatientCode(), patientParam.getPumpCode(),
                patientParam.getProductCode(), patientParam.getName(),
                patientParam.getWardCode(), patientParam.getBedCode());
        // Attaching the rows to the same page object keeps any paging data the mapper set on it.
        iPage.setRecords(patientEntityList);
        return iPage;
    }
}
