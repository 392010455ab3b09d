/*
 * Reads the backup copies of collected pump records joined with the hospital name, either as pages
 * or by id. Each paged method builds an IPage, passes it with the filters to a custom mapper
 * query, and sets the returned list as the page's records.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.BusReceiveRecordCopyEntity;
import com.ixraro.web.layer.mapper.BusReceiveRecordCopyMapper;
import com.ixraro.web.layer.service.IBusReceiveRecordCopyService;
import com.ixraro.web.layer.vo.BusReceiveRecordCopyParam;
import com.ixraro.web.layer.vo.ReceiveRecordCopyParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 历史记录备份 服务实现类
 * </p>
 *
 */
@Service
public class BusReceiveRecordCopyServiceImpl extends ServiceImpl<BusReceiveRecordCopyMapper, BusReceiveRecordCopyEntity> implements IBusReceiveRecordCopyService {

    /**
     * 分页查询备份记录 (带医院名称), 参数中不为空的字段作为模糊条件
     */
    @Override
    public IPage<BusReceiveRecordCopyParam> selectCopyAll(Integer pageNo, Integer pageSize, BusReceiveRecordCopyParam copyParam) {
        // A null pageNo or pageSize defaults to 1 or 10, so selectCopyAll(null, null, p) returns
        // the first ten matches.
        IPage<BusReceiveRecordCopyParam> iPage = new Page<>(pageNo == null ? 1 : pageNo, pageSize == null ? 10 : pageSize);
        List<BusReceiveRecordCopyParam> list = this.getBaseMapper().selectReceiveAndHosipital(iPage, copyParam);
        iPage.setRecords(list);
        return iPage;
    }

    @Override
    public BusReceiveRecordCopyParam selectCopyById(String id) {
        return this.getBaseMapper().selectReceiveAndHosipitalById(id);
    }

    @Override
    public IPage<BusReceiveRecordCopyParam> queryFuzzyHistoryCopy(ReceiveRecordCopyParam receiveRecordCopyParam) {
        // No defaults here: the page number and size come from the param as given.
        IPage<BusReceiveRecordCopyParam> iPage = new Page<>(receiveRecordCopyParam.getPageNo(), receiveRecordCopyParam.getPageSize());
        // Takes the same five filters as queryFuzzyHistory on the live record table, so both
        // tables are searched alike.
        List<BusReceiveRecordCopyParam> list = this.getBaseMapper().queryFuzzyHistoryCopy(iPage, receiveRecordCopyParam.getHospitalCode(),
                receiveRecordCopyParam.getPatientCode(), receiveRecordCopyParam.getPumpCode(),
                receiveRecordCopyParam.getProductCode(), receiveRecordCopyParam.getViewState());
        iPage.setRecords(list);
        return iPage;
    }
}
