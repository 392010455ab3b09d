/*
 * Adds a single paged patient query to BaseMapper's CRUD. Ward and bed codes are among its seven
 * filters.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.entity.BusPatientEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 病人基本信息表 Mapper 接口
 * </p>
 *
 */
public interface BusPatientMapper extends BaseMapper<BusPatientEntity> {


    List<BusPatientEntity> queryFuzzyPatient(IPage<BusPatientEntity> page, @Param("hospitalCode") String hospitalCode, @Param("patientCode") String patientCode, @Param("pumpCode") String pumpCode,
                                             @Param("productCode") String productCode, @Param("name") String name, @Param("wardCode") String wardCode, @Param("bedCode") String bedCode);
}
