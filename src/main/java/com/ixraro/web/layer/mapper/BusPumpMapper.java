/*
 * Serves pump screens with queries that return PumpVo view objects rather than bare pump entities.
 * Two queries take a page argument, two return unpaged lists, and one returns a single entity.
 * User, hospital and product codes recur as filters in most of these queries.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.d0.PumpVo;
import com.ixraro.web.layer.entity.BusPumpEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 电子泵设置表 Mapper 接口
 * </p>
 *
 */
public interface BusPumpMapper extends BaseMapper<BusPumpEntity> {

    /**
     * Paged lookup combining user code with patient details (ward, bed, name, doctor, sex,
     * anesthesia mode, operation) plus hospital, product and a stateFlag filter.
     */
    List<PumpVo> queryPumpListByCustom(IPage<PumpVo> page, @Param("userCode") String userCode, @Param("patientCode") String patientCode, @Param("ward") String ward,
                                       @Param("bedNo") String bedNo, @Param("patientName") String patientName, @Param("doctor") String doctor,
                                       @Param("sex") String sex, @Param("anesthesiaMode") String anesthesiaMode, @Param("operation") String operation,
                                       @Param("hospitalCode") String hospitalCode, @Param("productCode") String productCode,
                                       @Param("stateFlag") Integer stateFlag);

    List<PumpVo> queryPumpListByUser(IPage<PumpVo> page, @Param("userCode") String userCode,
                                     @Param("stateFlag") Integer stateFlag, @Param("runState") Integer runState,
                                     @Param("upAndDown") Boolean upAndDown, @Param("bufState9") Integer bufState9, @Param("hospitalCode") String hospitalCode, @Param("productCode") String productCode);

    /**
     * There is no page argument, so every matching row comes back at once.
     */
    List<PumpVo> queryPumpInfo(@Param("patientCode") String patientCode, @Param("pumpCode") String pumpCode, @Param("hospitalCode") String hospitalCode);

    /**
     * Same user, state, hospital and product filters as queryPumpListByUser, but unpaged and
     * narrowed by pumpCode.
     */
    List<PumpVo> queryPumpWarnListByUser(@Param("userCode") String userCode, @Param("stateFlag") Integer stateFlag, @Param("bufState9") Integer bufState9,
                                     @Param("pumpCode") String pumpCode, @Param("hospitalCode") String hospitalCode, @Param("productCode") String productCode);

    /**
     * Returns null when nothing matches. MyBatis throws if the statement yields more than one row.
     */
    BusPumpEntity queryNewTimePumpInfo(@Param("pumpCode") String pumpCode);
}
