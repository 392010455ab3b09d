package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.web.layer.entity.SysInterfaceFlowStatisticsEntity;
import com.ixraro.web.layer.vo.InterfaceFlowStatisticsParam;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 * 
 */
public interface ISysInterfaceFlowStatisticsService extends IService<SysInterfaceFlowStatisticsEntity> {

    /**
     * 分页查询接口调用次数统计表
     * @return
     */
    IPage<SysInterfaceFlowStatisticsEntity> queryInterfaceFlowStatistics(InterfaceFlowStatisticsParam interfaceFlowStatisticsParam);

    /**
     * 查询每天的调用次数
     * @return
     */
    List<SysInterfaceFlowStatisticsEntity> getFlowPerDay();
}
