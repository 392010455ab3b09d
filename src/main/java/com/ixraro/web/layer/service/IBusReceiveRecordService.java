package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.BusReceiveRecordEntity;
import com.ixraro.web.layer.vo.ReceiveRecordParam;

/**
 * <p>
 * 服务类
 * </p>
 *
 * 
 */
public interface IBusReceiveRecordService extends IService<BusReceiveRecordEntity> {

    /**
     * 模糊查询历史日志分页
     * @param receiveRecordParam
     * @return
     */
    IPage<BusReceiveRecordEntity> queryFuzzyHistory(ReceiveRecordParam receiveRecordParam);
}
