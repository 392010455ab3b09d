/*
 * Reads interface traffic statistics: a paged select filtered by an entity and an annotated
 * aggregate.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.entity.SysInterfaceFlowStatisticsEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 接口流量信息表 Mapper 接口
 * </p>
 *
 */
public interface SysInterfaceFlowStatisticsMapper extends BaseMapper<SysInterfaceFlowStatisticsEntity> {

    /**
     * Filter values are read from the entity's fields through the entity prefix.
     */
    List<SysInterfaceFlowStatisticsEntity> queryFuzzyPatient(IPage<SysInterfaceFlowStatisticsEntity> page, @Param("entity") SysInterfaceFlowStatisticsEntity entity);

    /**
     * Gives one row per distinct statistics_time. For example, rows (t1,3), (t1,4), (t2,5) become
     * (t1,7) and (t2,5). Only count and statisticsTime are filled.
     */
    @Select("SELECT SUM(count) AS COUNT,statistics_time AS statisticsTime FROM sys_interface_flow_statistics GROUP BY statistics_time")
    List<SysInterfaceFlowStatisticsEntity> getFlowPerDay();
}
