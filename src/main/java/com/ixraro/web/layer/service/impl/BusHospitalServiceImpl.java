/*
 * Serves hospital records through two methods. One is a paged fuzzy search that hands the param's
 * filters to the mapper and puts the rows into the page object; the other lists all hospital
 * codes.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.mapper.BusHospitalMapper;
import com.ixraro.web.layer.service.IBusHospitalService;
import com.ixraro.web.layer.vo.HospitalParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 医院信息 服务实现类
 * </p>
 *
 * 
 */
@Service
public class BusHospitalServiceImpl extends ServiceImpl<BusHospitalMapper, BusHospitalEntity> implements IBusHospitalService {

    /**
     * 模糊查询医院分页
     *
     * @param hospitalParam
     * @return
     */
    @Override
    public IPage<BusHospitalEntity> queryFuzzyHospital(HospitalParam hospitalParam) {
        // The page number and size are taken from the param as given.
        IPage<BusHospitalEntity> iPage = new Page<>(hospitalParam.getPageNo(), hospitalParam.getPageSize());
        // The page object and five filters go to the mapper's custom query, which can set paging
        // data on the same object.
        List<BusHospitalEntity> list = this.getBaseMapper().queryFuzzyHospital(iPage, hospitalParam.getHospitalCode(),
                hospitalParam.getHosptialName(), hospitalParam.getProvinceCode(),
                hospitalParam.getCityCode(), hospitalParam.getAreaCode());
        // The returned rows are attached to the page object passed in, which is then returned with
        // its paging settings.
        iPage.setRecords(list);
        return iPage;
    }

    /**
     * 查询所有的 hcode
     *
     * @return
     */
    @Override
    public List<String> queryHospitalCodes() {
        // Delegates entirely to the mapper's query, with no filtering or paging here.
        return this.getBaseMapper().queryHospitalCodes();
    }
}
