/*
 * Stores pain scores and derives a solution record from each stored score, built from the matching
 * pump's properties and the matching patient's clinical fields. analgesicScoreRabbitHandle runs in
 * one transaction, so the score save and the solution insert commit together. insertAcqId assigns
 * ids from a process-wide counter driven by the clock. queryFuzzyScore fills a page object through
 * the mapper's custom query.
 */
package com.ixraro.web.layer.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ixraro.common.api.CommonResult;
import com.ixraro.common.api.ResultCode;
import com.ixraro.web.layer.entity.BusAnalgesicScoreEntity;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.entity.BusSolutionEntity;
import com.ixraro.web.layer.mapper.BusAnalgesicScoreMapper;
import com.ixraro.web.layer.mapper.BusPatientMapper;
import com.ixraro.web.layer.mapper.BusPumpMapper;
import com.ixraro.web.layer.mapper.BusSolutionMapper;
import com.ixraro.web.layer.service.IBusAnalgesicScoreService;
import com.ixraro.web.layer.vo.AnalgesicScoreParam;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 疼痛评分信息 服务实现类
 * </p>
 *
 */
@Service
public class BusAnalgesicScoreServiceImpl extends ServiceImpl<BusAnalgesicScoreMapper, BusAnalgesicScoreEntity> implements IBusAnalgesicScoreService {

    /**
     * Static, so it is shared by every thread using this class, and it holds the last id handed
     * out, which keeps ids strictly increasing. Example: last 1000 with clock 1000 gives 1001,
     * while last 1000 with clock 1005 gives 1005.
     */
    private static final AtomicLong LAST_ACQ_ID = new AtomicLong();

    /**
     * These mappers look up the patient and the pump and insert the derived solution row.
     */
    @Autowired
    private BusPatientMapper busPatientMapper;

    @Autowired
    private BusPumpMapper busPumpMapper;

    @Autowired
    private BusSolutionMapper busSolutionMapper;

    /**
     * 疼痛评分信息插入一次数据，然后进行病人泵方案设置的数据同步
     * @param busAnalgesicScore
     * @return
     */
    @Override
    @Transactional
    public CommonResult<Object> analgesicScoreRabbitHandle(BusAnalgesicScoreEntity busAnalgesicScore) {
        //疼痛评分信息插入一次数据
        save(busAnalgesicScore);

        //根据 hcode 和 pcode 查询病人信息
        QueryWrapper<BusPatientEntity> wrapper = new QueryWrapper<>();
        // The patient code is matched within one hospital, so both columns are needed to pick the
        // row.
        wrapper.eq("hospital_code", busAnalgesicScore.getHospitalCode());
        wrapper.eq("patient_code", busAnalgesicScore.getPatientCode());
        // selectOne fails if more than one row matches these conditions.
        BusPatientEntity busPatient = busPatientMapper.selectOne(wrapper);
        // Returning here throws nothing, so the transaction commits and the score saved above
        // stays stored.
        if (busPatient == null) {
            //未查询到病人
            return CommonResult.failed(ResultCode.NOPATIENT);
        }

        //根据泵编码查询输注泵信息
        QueryWrapper<BusPumpEntity> pumpWrapper = new QueryWrapper<>();
        // The pump is found by its code alone, with no hospital condition.
        pumpWrapper.eq("pump_code", busAnalgesicScore.getPumpCode());
        BusPumpEntity busPump = busPumpMapper.selectOne(pumpWrapper);
        if (busPump == null) {
            //未查询到泵信息
            return CommonResult.failed(ResultCode.NOPUMP);
        }

        //通过泵信息和病人信息生成病人泵设置
        BusSolutionEntity busSolution = new BusSolutionEntity();
        // Same-named pump properties are copied first, so any patient fields set below overwrite
        // copied values of the same name.
        BeanUtils.copyProperties(busPump, busSolution);
        // pumbCode 与 pumpCode 名称不同, copyProperties 不会复制
        busSolution.setPumbCode(busPump.getPumpCode());
        // Links the solution to the score saved above, with the score id turned into a string.
        busSolution.setAnalgesicScoreId(busAnalgesicScore.getId() + "");
        busSolution.setAge(busPatient.getAge());
        busSolution.setSex(busPatient.getSex());
        busSolution.setWeight(busPatient.getWeight());
        busSolution.setOperationName(busPatient.getOperationName());
        busSolution.setAsa(busPatient.getAsa());
        busSolution.setEasyMode(busPatient.getEasyMode());
        busSolution.setAnesthesiaMode(busPatient.getAnesthesiaMode());
        busSolution.setFormula(busPatient.getFormula());
        // This insert only happens when both the patient and the pump were found.
        busSolutionMapper.insert(busSolution);
        return CommonResult.success(null);
    }

    /**
     * 疼痛评分数据处理
     *
     * @param busAnalgesicScoreEntity
     * @return
     */
    @Override
    public long insertAcqId(BusAnalgesicScoreEntity busAnalgesicScoreEntity) {
        // The current time in milliseconds, moved on past the last id given, so two inserts in the
        // same millisecond get different ids.
        long acqId = LAST_ACQ_ID.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        // Any id already on the entity is replaced before saving.
        busAnalgesicScoreEntity.setId(acqId);
        save(busAnalgesicScoreEntity);
        // Returns the counter value just assigned.
        return busAnalgesicScoreEntity.getId();
    }

    /**
     * 模糊查询疼痛评分记录
     *
     * @param analgesicScoreParam
     * @return
     */
    @Override
    public IPage<BusAnalgesicScoreEntity> queryFuzzyScore(AnalgesicScoreParam analgesicScoreParam) {
        // The page number and size come straight from the param.
        IPage<BusAnalgesicScoreEntity> iPage = new Page<>(analgesicScoreParam.getPageNo(), analgesicScoreParam.getPageSize());
        // The same page object goes to the mapper with the filters, so any paging data the mapper
        // sets on it is kept.
        List<BusAnalgesicScoreEntity> list = this.getBaseMapper().queryFuzzyScore(iPage, analgesicScoreParam.getHospitalCode(),
                analgesicScoreParam.getPatientCode(), analgesicScoreParam.getPumpCode(),
                analgesicScoreParam.getProductCode(), analgesicScoreParam.getCreator());
        // The rows are attached to that page object, so the caller gets the rows and the paging
        // settings together.
        iPage.setRecords(list);
        return iPage;
    }
}
