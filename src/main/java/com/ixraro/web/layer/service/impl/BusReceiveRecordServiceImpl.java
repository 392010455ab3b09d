/*
 * Serves the paged search over collected pump records: the param's page values build the IPage,
 * its five filters go to the custom mapper query, and the returned rows become the page's records.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.BusReceiveRecordEntity;
import com.ixraro.web.layer.mapper.BusReceiveRecordMapper;
import com.ixraro.web.layer.service.IBusReceiveRecordService;
import com.ixraro.web.layer.vo.ReceiveRecordParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 历史记录 服务实现类
 * </p>
 *
 */
@Service
public class BusReceiveRecordServiceImpl extends ServiceImpl<BusReceiveRecordMapper, BusReceiveRecordEntity> implements IBusReceiveRecordService {

    /**
     * 模糊查询历史日志分页
     *
     * @param receiveRecordParam
     * @return
     */
    @Override
    public IPage<BusReceiveRecordEntity> queryFuzzyHistory(ReceiveRecordParam receiveRecordParam) {
        // The page number and size are used as given; nothing here replaces a missing value.
        IPage<BusReceiveRecordEntity> iPage = new Page<>(receiveRecordParam.getPageNo(), receiveRecordParam.getPageSize());
        List<BusReceiveRecordEntity> list = this.getBaseMapper().queryFuzzyHistory(iPage, receiveRecordParam.getHospitalCode(),
                receiveRecordParam.getPatientCode(), receiveRecordParam.getPumpCode(),
                receiveRecordParam.getProductCode(), receiveRecordParam.getViewState());
        iPage.setRecords(list);
        return iPage;
    }
}
