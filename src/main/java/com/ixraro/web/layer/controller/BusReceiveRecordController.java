/*
 * Serves the /bus/receive-record REST endpoints for history records. Plain CRUD and the paged list
 * go through the record service, while /list and /query/{id} use a separate copy service working
 * on BusReceiveRecordCopyParam. selectScoreByPatient first resolves patient_id to a patient code
 * through the patient service, then lists the 15 newest matching records. getFuzzyHistory hands
 * paging and matching to the record service. Exceptions are caught and logged only in insert,
 * update, delete and getFuzzyHistory.
 */
package com.ixraro.web.layer.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusReceiveRecordEntity;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.service.IBusReceiveRecordCopyService;
import com.ixraro.web.layer.service.IBusReceiveRecordService;
import com.ixraro.web.layer.vo.BusReceiveRecordCopyParam;
import com.ixraro.web.layer.vo.ReceiveRecordParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 历史记录 前端控制器
 * </p>
 *
 */
@Api(tags = "BusReceiveRecordController", description = "历史记录管理")
@RestController
@RequestMapping("/bus/receive-record")
public class BusReceiveRecordController {
    /**
     * Used only in catch blocks, and records just the exception message.
     */
    private static final Logger log = LoggerFactory.getLogger(BusReceiveRecordController.class);

    @Autowired
    public IBusReceiveRecordService iBusReceiveRecordEntityService;

    /**
     * Serves only the /list and /query/{id} endpoints.
     */
    @Autowired
    public IBusReceiveRecordCopyService iBusReceiveRecordEntityCopyService;

    /**
     * Only used by selectScoreByPatient to map patient_id to a patient code.
     */
    @Autowired
    public IBusPatientService iBusPatientService;

    /**
     * pageNo and pageSize are required, so Spring rejects a request missing either; non-null
     * fields of the bound entity become equality conditions, a non-blank viewState adds a %value%
     * LIKE, and rows come newest last_upload_time first.
     */
    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam("pageNo") Integer pageNo,
                                  @RequestParam("pageSize") Integer pageSize,
                                  @RequestParam(value = "viewState", required = false) String viewState,
                                  BusReceiveRecordEntity busReceiveRecordEntity) {
        //分页
        IPage<BusReceiveRecordEntity> page = new Page<>(pageNo, pageSize);
        //构造查询，如果有传入按钮筛选条件，就进行筛选
        LambdaQueryWrapper<BusReceiveRecordEntity> wrapper = new LambdaQueryWrapper<>(busReceiveRecordEntity)
                .like(
                        StrUtil.isNotBlank(viewState), BusReceiveRecordEntity::getViewState, viewState)
                .orderByDesc(BusReceiveRecordEntity::getLastUploadTime);
        //返回查询结果
        return CommonResult.success(iBusReceiveRecordEntityService.page(page, wrapper));
    }

    /**
     * Unlike selectAll, pageNo and pageSize here are optional query parameters that may be null,
     * and the filter comes from the JSON body.
     */
    @ApiOperation(value = "分页查询所有数据(模糊查询)")
    @PostMapping("/list")
    public CommonResult<IPage<BusReceiveRecordCopyParam>> selectCopyAll(Integer pageNo, Integer pageSize, @RequestBody BusReceiveRecordCopyParam busReceiveRecordCopyParam) {
        return CommonResult.success(iBusReceiveRecordEntityCopyService.selectCopyAll(pageNo, pageSize, busReceiveRecordCopyParam));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(iBusReceiveRecordEntityService.getById(id));
    }

    /**
     * selectCopyById is invoked twice per request, once to print to standard output and once for
     * the response.
     */
    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("/query/{id}")
    public CommonResult <BusReceiveRecordCopyParam> selectCopyOne(@PathVariable("id") String id) {
        System.out.println(iBusReceiveRecordEntityCopyService.selectCopyById(id));
        return CommonResult.success(iBusReceiveRecordEntityCopyService.selectCopyById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody BusReceiveRecordEntity busReceiveRecordEntity) {
        try {
            // Any exception from save is logged and answered with a failed result instead of an
            // error status.
            return CommonResult.success(iBusReceiveRecordEntityService.save(busReceiveRecordEntity), "添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusReceiveRecordEntity busReceiveRecordEntity) {
        try {
            // updateById matches on the id in the body; a false result, meaning nothing updated,
            // is still wrapped as success.
            return CommonResult.success(iBusReceiveRecordEntityService.updateById(busReceiveRecordEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }

    }

    /**
     * idList binds from a comma-separated request parameter, e.g. idList=4,7 becomes [4, 7].
     */
    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            return CommonResult.success(iBusReceiveRecordEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }


    @ApiOperation(value = "根据泵号、病人ID、住院号获取历史报警信息")
    @PostMapping("/selectRevRecordByPatient")
    public CommonResult selectScoreByPatient(@RequestBody ReceiveRecordParam receiveRecordParam){
        QueryWrapper<BusPatientEntity> pie = new QueryWrapper<>();
        pie.eq(StrUtil.isNotBlank(receiveRecordParam.getPatientId()), "patient_id", receiveRecordParam.getPatientId());
        // A blank patient_id skips the lookup so no unfiltered query runs; getOne with false
        // returns the first match instead of throwing when several patients share the id.
        BusPatientEntity patientInfoEntity = StrUtil.isBlank(receiveRecordParam.getPatientId()) ? null : iBusPatientService.getOne(pie, false);
        if (patientInfoEntity == null)
            return CommonResult.noData();

        QueryWrapper<BusReceiveRecordEntity> wrapper = new QueryWrapper<>();
        wrapper.eq(StrUtil.isNotBlank(receiveRecordParam.getPumpCode()),"pump_code",receiveRecordParam.getPumpCode());
        // patient_code is the only condition always applied; pump code and hospital code are added
        // only when non-blank.
        wrapper.eq("patient_code",patientInfoEntity.getPatientCode());
        wrapper.eq(StrUtil.isNotBlank(receiveRecordParam.getHospitalCode()),"hospital_code", receiveRecordParam.getHospitalCode());
        // The and block puts the OR in parentheses, giving ... AND (state_flag = 4 OR buf_state9 =
        // 1); without it the OR would bind against all the earlier conditions.
        wrapper.and(query ->  query.eq("state_flag",4).or().eq("buf_state9",1));
        wrapper.orderByDesc("last_upload_time");

        wrapper.select(" *");
        // last appends raw text after the ORDER BY, so the result is the 15 most recent rows; it
        // relies on a database that accepts LIMIT.
        wrapper.last("limit 15");
        List<BusReceiveRecordEntity> list = iBusReceiveRecordEntityService.list(wrapper);
        // An empty list becomes noData, not an empty success.
        if(list.size() == 0)
            return CommonResult.noData();
        return CommonResult.success(list);
    }

    @ApiOperation(value = "模糊查询记录 住院号 patientCode | 泵号 pumpCode | 产品编码类型 productCode | 医院 hospitalCode | 状态信息 viewState")
    @PostMapping("/getFuzzyHistory")
    public CommonResult getFuzzyHistory(@RequestBody ReceiveRecordParam receiveRecordParam) {
        try {
            // Paging and fuzzy matching happen inside queryFuzzyHistory; an empty page becomes
            // noData and any exception a failed result.
            IPage<BusReceiveRecordEntity> iPage = iBusReceiveRecordEntityService.queryFuzzyHistory(receiveRecordParam);
            if (iPage.getRecords().size() > 0)
                return CommonResult.success(iPage);
            return CommonResult.noData();
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("查询失败");
        }
    }
}
