/*
 * Declares the pain score service on MyBatis-Plus IService. It covers three jobs: handling an
 * incoming score, inserting a score under a generated id, and a paged fuzzy search.
 */
package com.ixraro.web.layer.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;
import com.ixraro.web.layer.vo.AnalgesicScoreParam;

/**
 * <p>
 * 疼痛评分信息 服务类
 * </p>
 *
 */
public interface IBusAnalgesicScoreService extends IService<BusAnalgesicScoreEntity> {
    /**
     * Saves the score, then builds a solution record from the matching patient and pump. A missing
     * patient or pump comes back as a failed result.
     */
    CommonResult<Object> analgesicScoreRabbitHandle(BusAnalgesicScoreEntity busAnalgesicScore);
    /**
     * 疼痛评分数据处理（根据实际情况，插入数据，获取插入数据的唯一id）
     * @param busAnalgesicScoreEntity
     * @return
     */
    long insertAcqId(BusAnalgesicScoreEntity busAnalgesicScoreEntity);

    /**
     * 模糊查询疼痛评分记录
     * @param analgesicScoreParam
     * @return
     */
    IPage<BusAnalgesicScoreEntity> queryFuzzyScore(AnalgesicScoreParam analgesicScoreParam);
}
