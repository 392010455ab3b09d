/*
 * Serves the /bus/pump REST endpoints for pump records. Plain create, read, update and delete
 * calls go straight to the pump service. The two custom list endpoints first look up a user by
 * user_code and copy that user's hospital code into the request parameters before asking the pump
 * service for a page of PumpVo rows. getPumpInfo works the same way with a patient, turning
 * patient_id into a patient code first. insert, update, delete and getPumpInfo log an exception's
 * message and return a failed result; the other endpoints let exceptions propagate.
 */
package com.ixraro.web.layer.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.d0.PumpVo;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.entity.BusPumpEntity;
import com.ixraro.web.layer.entity.SysUserEntity;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.service.IBusPumpService;
import com.ixraro.web.layer.service.ISysUserService;
import com.ixraro.web.layer.vo.PumpParam;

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
 * 泵管理 前端控制器
 * </p>
 *
 */
@Api(tags = "BusPumpController", description = "泵管理(重要)")
@RestController
@RequestMapping("/bus/pump")
public class BusPumpController {
    /**
     * Used only in catch blocks, and records only the exception message, not the stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(BusPumpController.class);

    /**
     * Pump service behind every endpoint here, from plain CRUD to the custom paged queries.
     */
    @Autowired
    public IBusPumpService iBusPumpEntityService;
    @Autowired
    public ISysUserService iSysUserService;
    /**
     * Only used by getPumpInfo, to turn a patient_id into the patient code the pump query needs.
     */
    @Autowired
    public IBusPatientService iBusPatientService;

    /**
     * pageNo, pageSize and the entity fields all bind from optional query parameters and may
     * arrive null; how nulls are handled is left to queryPumpList.
     */
    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(Integer pageNo, Integer pageSize, BusPumpEntity busPumpEntity) {
        return CommonResult.success(iBusPumpEntityService.queryPumpList(pageNo, pageSize,busPumpEntity));
    }

    /**
     * Whatever getById returns is wrapped as success, including null when no row has that id.
     */
    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(iBusPumpEntityService.getById(id));
    }


    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody BusPumpEntity busPumpEntity) {
        // The boolean from save is the payload; any exception is logged and answered with a failed
        // result instead of an error status.
        try {
            return CommonResult.success(iBusPumpEntityService.save(busPumpEntity),"添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusPumpEntity busPumpEntity) {
        try {
            // updateById matches on the id carried in the body; a false result, meaning no row
            // updated, is still wrapped as success.
            return CommonResult.success(iBusPumpEntityService.updateById(busPumpEntity),"修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }

    }

    /**
     * idList binds from a request parameter, e.g. idList=1,2,3 becomes [1, 2, 3] through Spring's
     * comma-separated conversion.
     */
    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            return CommonResult.success(iBusPumpEntityService.removeByIds(idList),"删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }


    @ApiOperation(value = "用户自定义查询,根据病区/床号/住院号等匹配泵信息")
    @PostMapping("/getPumpListByCustom")
    public CommonResult selectPumpByCustom(@RequestBody PumpParam pumpParam) {
        QueryWrapper<SysUserEntity> uw = new QueryWrapper<>();
        uw.eq(StrUtil.isNotBlank(pumpParam.getUserCode()), "user_code", pumpParam.getUserCode());
        // A blank user_code skips the lookup, so the conditional eq above never leaves an
        // unfiltered getOne; getOne throws if several users share the code, and that is not caught
        // here.
        SysUserEntity usersEntity = StrUtil.isBlank(pumpParam.getUserCode()) ? null : iSysUserService.getOne(uw);
        if (usersEntity == null)
            return CommonResult.noData();
        // The hospital code always comes from the matched user, overwriting any value the client
        // sent in the body.
        pumpParam.setHospitalCode(usersEntity.getHospitalCode());

        IPage<PumpVo> iPage = iBusPumpEntityService.queryPumpListByCustom(pumpParam);
        // An empty page is reported as noData rather than as a success with no records.
        if (iPage.getRecords().size() > 0)
            return CommonResult.success(iPage);
        return CommonResult.noData();
    }

    @ApiOperation(value = "查询用户对应的全部泵/运行中的泵/报警的泵")
    @PostMapping("/getPumpListByUser")
    public CommonResult selectPumpByUser(@RequestBody PumpParam pumpParam) {
        QueryWrapper<SysUserEntity> uw = new QueryWrapper<>();
        uw.eq(StrUtil.isNotBlank(pumpParam.getUserCode()), "user_code", pumpParam.getUserCode());
        SysUserEntity usersEntity = StrUtil.isBlank(pumpParam.getUserCode()) ? null : iSysUserService.getOne(uw);
        if (usersEntity == null)
            return CommonResult.noData();

        // These setters through setProductCode write each field back with its own value, so only
        // the hospital code assignment after them changes pumpParam.
        pumpParam.setPageNo(pumpParam.getPageNo());
        pumpParam.setPageSize(pumpParam.getPageSize());
        pumpParam.setStateFlag(pumpParam.getStateFlag());
        pumpParam.setUpAndDown(pumpParam.getUpAndDown());
        pumpParam.setBufState9(pumpParam.getBufState9());
        pumpParam.setUserCode(pumpParam.getUserCode());
        pumpParam.setRunState(pumpParam.getRunState());
        pumpParam.setProductCode(pumpParam.getProductCode());
        pumpParam.setHospitalCode(usersEntity.getHospitalCode());

        IPage<PumpVo> iPage = iBusPumpEntityService.queryPumpListByUser(pumpParam);

        if (iPage.getRecords().size() > 0)
            return CommonResult.success(iPage);
        return CommonResult.noData();
    }

    @ApiOperation(value = "获取注液信息和病人信息")
    @PostMapping("/getPumpInfo")
    public CommonResult getPumpInfo(@RequestBody PumpParam pumpParam) throws Exception {
        try {
            QueryWrapper<BusPatientEntity> pie = new QueryWrapper<>();

            // patient_id is required: without it a failed result is returned before any query,
            // which also makes the condition on the eq below always true.
            if (StrUtil.isNotBlank(pumpParam.getPatientId())) {
                pie.eq(StrUtil.isNotBlank(pumpParam.getPatientId()), "patient_id", pumpParam.getPatientId());
            } else {
                return CommonResult.failed("请输入患者ID");
            }

            // If no patient matches, patientInfoEntity is null and the next line throws
            // NullPointerException, which the catch turns into a plain failed result.
            BusPatientEntity patientInfoEntity = iBusPatientService.getOne(pie);
            pumpParam.setPatientCode(patientInfoEntity.getPatientCode());

            List<PumpVo> list = iBusPumpEntityService.queryPumpInfo(pumpParam);
            // Only the first PumpVo is returned even when queryPumpInfo yields several.
            if (list.size() > 0)
                return CommonResult.success(list.get(0));
            return CommonResult.noData();
        }catch (Exception e){
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed();
        }
    }

    /**
     * ids come from a JSON array body such as ["1","2"]; TRUE is returned once removePump returns,
     * and any exception it throws propagates.
     */
    @ApiOperation(value = "撤泵")
    @PostMapping("/removePumpByIds")
    public CommonResult<Boolean> removePump(@RequestBody List<String> ids) {
        iBusPumpEntityService.removePump(ids);
        return CommonResult.success(Boolean.TRUE);
    }
}
