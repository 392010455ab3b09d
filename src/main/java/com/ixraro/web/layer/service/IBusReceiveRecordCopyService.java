/*
 * Declares paged and single-record queries over receive record copies, each returning the param
 * type rather than the entity.
 */
package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.BusReceiveRecordCopyEntity;
import com.ixraro.web.layer.vo.BusReceiveRecordCopyParam;
import com.ixraro.web.layer.vo.ReceiveRecordCopyParam;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IBusReceiveRecordCopyService extends IService<BusReceiveRecordCopyEntity> {
    /**
     * Page number and size are passed separately from the filter object.
     */
    IPage<BusReceiveRecordCopyParam> selectCopyAll(Integer pageNo, Integer pageSize, BusReceiveRecordCopyParam copyParam);
    BusReceiveRecordCopyParam selectCopyById (String id);
    /**
     * Here paging comes from the param object itself.
     */
    IPage<BusReceiveRecordCopyParam> queryFuzzyHistoryCopy(ReceiveRecordCopyParam receiveRecordCopyParam);
}
