/*
 * Offers REST endpoints under /bus/patient for listing, fetching, creating, updating and deleting
 * patient records, each handed straight to IBusPatientService. A fuzzy search endpoint runs the
 * service's own paged query and separates empty results from found ones. Write endpoints catch
 * every exception, log its message and return a failure result instead of throwing.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.BusPatientEntity;
import com.ixraro.web.layer.service.IBusPatientService;
import com.ixraro.web.layer.vo.PatientParam;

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

@Api(tags = "BusPatientController", description = "病人信息管理")
@RestController
@RequestMapping("/bus/patient")
public class BusPatientController {
    private final static Logger log = LoggerFactory.getLogger(BusPatientController.class);

    @Autowired
    public  IBusPatientService    iBusPatientEntityService;

    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, BusPatientEntity busPatientEntity) {
        IPage<BusPatientEntity> page = new Page<>(pageNo, pageSize);
        // The wrapper is built from the entity, so in MyBatis-Plus its non-null fields become
        // equality conditions; an empty entity lists all patients.
        QueryWrapper<BusPatientEntity> wrapper = new QueryWrapper<>(busPatientEntity);

        // Newest modifications come first, sorted by the gmt_modified column.
        wrapper.orderByDesc("gmt_modified");
        return CommonResult.success(this.iBusPatientEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        // An unknown id still yields a success result, carrying null.
        return CommonResult.success(this.iBusPatientEntityService.getById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody BusPatientEntity busPatientEntity) {
        try {
            // The result carries the service's boolean save outcome; exceptions become a failure
            // reply.
            return CommonResult.success(this.iBusPatientEntityService.save(busPatientEntity), "添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }
    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusPatientEntity busPatientEntity) {
        try {
            // Updates by primary key, so the body must carry the id of an existing patient.
            return CommonResult.success(this.iBusPatientEntityService.updateById(busPatientEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }
    }

    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            // idList comes from the request parameter, as repeated or comma-separated values.
            return CommonResult.success(this.iBusPatientEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }

    // 模糊查询 住院号 | 泵号 | 产品编码 | 医院 | 人名 | 病区号 | 床号
    @ApiOperation(value = "模糊查询病人 " +
            "住院号 patientCode | " +
            "泵号 pumpCode | " +
            "产品编码类型 productCode | " +
            "医院 hospitalCode | " +
            "人名 name  | " +
            "病区号 wardCode | " +
            "床号 bedCode ")
    @PostMapping("/getFuzzyPatient")
    public CommonResult getFuzzyPatient(@RequestBody PatientParam patientParam) {
        try {
            IPage<BusPatientEntity> iPage = iBusPatientEntityService.queryFuzzyPatient(patientParam);
            // An empty page returns the no-data result instead of success, so callers can tell
            // "nothing matched" apart from found records.
            if (iPage.getRecords().size() > 0) {
                return CommonResult.success(iPage);
            } else {
                return CommonResult.noData();
            }
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("查询失败");
        }
    }
}
