/*
 * Serves the interface call-count statistics through custom mapper queries: a filtered, paged list
 * and an unpaged per-day series.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.web.layer.entity.SysInterfaceFlowStatisticsEntity;
import com.ixraro.web.layer.mapper.SysInterfaceFlowStatisticsMapper;
import com.ixraro.web.layer.service.ISysInterfaceFlowStatisticsService;
import com.ixraro.web.layer.vo.InterfaceFlowStatisticsParam;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 接口调用次数统计 服务实现类
 * </p>
 *
 */
@Service
public class SysInterfaceFlowStatisticsServiceImpl extends ServiceImpl<SysInterfaceFlowStatisticsMapper, SysInterfaceFlowStatisticsEntity> implements ISysInterfaceFlowStatisticsService {

    /**
     * 分页模糊查询接口调用次数统计表, 查询条件从参数拷贝到实体
     *
     * @param interfaceFlowStatisticsParam
     * @return
     */
    @Override
    public IPage<SysInterfaceFlowStatisticsEntity> queryInterfaceFlowStatistics(InterfaceFlowStatisticsParam interfaceFlowStatisticsParam) {
        IPage<SysInterfaceFlowStatisticsEntity> iPage = new Page<>(interfaceFlowStatisticsParam.getPageNo(), interfaceFlowStatisticsParam.getPageSize());
        SysInterfaceFlowStatisticsEntity entity = new SysInterfaceFlowStatisticsEntity();
        // Copying moves the param's filters (class, method, operation, count, day) into entity
        // fields of the same name and type; the entity skips any property it lacks.
        BeanUtils.copyProperties(interfaceFlowStatisticsParam, entity);
        List<SysInterfaceFlowStatisticsEntity> list = this.getBaseMapper().queryFuzzyPatient(iPage, entity);
        iPage.setRecords(list);
        return iPage;
    }

    /**
     * 查询每天的调用次数
     *
     * @return
     */
    @Override
    public List<SysInterfaceFlowStatisticsEntity> getFlowPerDay() {
        // Unpaged: returns the whole series the mapper produces.
        return this.getBaseMapper().getFlowPerDay();
    }
}
