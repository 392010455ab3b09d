/*
 * Adds one paged history query over receive records to BaseMapper's CRUD.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.entity.BusReceiveRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 给药单停用医师复核信息表 Mapper 接口
 * </p>
 *
 */
public interface BusReceiveRecordMapper extends BaseMapper<BusReceiveRecordEntity> {

    /**
     * Uses the same filter set as queryFuzzyHistoryCopy, including viewState, but returns
     * receive-record entities.
     */
    List<BusReceiveRecordEntity> queryFuzzyHistory(IPage<BusReceiveRecordEntity> page, @Param("hospitalCode") String hospitalCode, @Param("patientCode") String patientCode, @Param("pumpCode") String pumpCode,
                                                   @Param("productCode") String productCode, @Param("viewState") String viewState);
}
