/*
 * Gives hospital access: a paged, filtered select and an annotated query that lists hospital
 * codes. Other CRUD comes from BaseMapper.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.entity.BusHospitalEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 医院表 Mapper 接口
 * </p>
 *
 */
public interface BusHospitalMapper extends BaseMapper<BusHospitalEntity> {

    List<BusHospitalEntity> queryFuzzyHospital(IPage<BusHospitalEntity> page, @Param("hospitalCode") String hospitalCode, @Param("hosptialName") String hosptialName,
                                               @Param("provinceCode") String provinceCode, @Param("cityCode") String cityCode, @Param("areaCode") String areaCode);

    /**
     * There is no WHERE or ORDER BY, so this returns one code per row in database order.
     */
    @Select("select hospital_code from bus_hospital")
    List<String> queryHospitalCodes();
}
