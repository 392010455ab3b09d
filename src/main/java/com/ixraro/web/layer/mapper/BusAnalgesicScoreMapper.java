/*
 * Declares score-list queries beyond MyBatis-Plus's inherited CRUD: one insert and one paged,
 * filtered select over score entities.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 评分列表 Mapper 接口
 * </p>
 *
 */
public interface BusAnalgesicScoreMapper extends BaseMapper<BusAnalgesicScoreEntity> {

    /**
     * MyBatis reports the affected row count for an insert, which this long carries back.
     */
    long insertAcqId(BusAnalgesicScoreEntity busAnalgesicScore);

    List<BusAnalgesicScoreEntity> queryFuzzyScore(IPage<BusAnalgesicScoreEntity> page, @Param("hospitalCode") String hospitalCode, @Param("patientCode") String patientCode,
                                                  @Param("pumpCode") String pumpCode, @Param("productCode") String productCode, @Param("creator") String creator);
}
