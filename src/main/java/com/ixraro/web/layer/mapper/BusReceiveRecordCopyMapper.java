/*
 * Reads review-copy records joined for display as BusReceiveRecordCopyParam. It offers a paged
 * select driven by one parameter object, a lookup by id, and a paged select by separate filters.
 */
package com.ixraro.web.layer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.web.layer.entity.BusReceiveRecordCopyEntity;
import com.ixraro.web.layer.vo.BusReceiveRecordCopyParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 给药单停用医师复核信息表 Mapper 接口
 * </p>
 *
 */
public interface BusReceiveRecordCopyMapper extends BaseMapper<BusReceiveRecordCopyEntity> {

    /**
     * Both arguments are named, so the SQL reaches filter fields through the param prefix. The
     * page argument controls paging.
     */
    List<BusReceiveRecordCopyParam> selectReceiveAndHosipital(@Param("page") IPage<BusReceiveRecordCopyParam> page,
                                                              @Param("param") BusReceiveRecordCopyParam busReceiveRecordCopyParam);

    /**
     * A single unannotated parameter may be referenced by any name inside the statement.
     */
    BusReceiveRecordCopyParam selectReceiveAndHosipitalById(String id);

    /**
     * Mirrors queryFuzzyHistory's filters but returns the copy view type.
     */
    List<BusReceiveRecordCopyParam> queryFuzzyHistoryCopy(IPage<BusReceiveRecordCopyParam> page, @Param("hospitalCode") String hospitalCode, @Param("patientCode") String patientCode, @Param("pumpCode") String pumpCode,
                                                          @Param("productCode") String productCode, @Param("viewState") String viewState);
}
