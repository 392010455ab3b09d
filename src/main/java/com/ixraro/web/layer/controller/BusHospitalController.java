/*
 * Serves customer hospital records under /bus/hospital through IBusHospitalService. Listing is
 * paged, with the bound entity's non-null fields used as equality filters and the newest
 * modification first. Creating a hospital replaces any client-supplied code with a generated one
 * and rejects a name that already exists. The delete endpoint always refuses. Fuzzy search is
 * delegated to the service, and an empty page is mapped to noData.
 */
package com.ixraro.web.layer.controller;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.BusHospitalEntity;
import com.ixraro.web.layer.service.IBusHospitalService;
import com.ixraro.web.layer.vo.HospitalParam;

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
 * 客户医院 前端控制器
 * </p>
 *
 */
@Api(tags = "BusHospitalController", description = "医院管理")
@RestController
@RequestMapping("/bus/hospital")
public class BusHospitalController {

    private static final Logger log = LoggerFactory.getLogger(BusHospitalController.class);


    @Autowired
    public IBusHospitalService iBusHospitalEntityService;


    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, BusHospitalEntity busHospitalEntity) {
        IPage<BusHospitalEntity> page = new Page<>(pageNo, pageSize);
        // Each non-null field of the bound entity becomes an equality condition.
        QueryWrapper<BusHospitalEntity> wrapper = new QueryWrapper<>(busHospitalEntity);
        wrapper.orderByDesc ("gmt_modified");
        return CommonResult.success(iBusHospitalEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(iBusHospitalEntityService.getById(id));
    }


    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody BusHospitalEntity busHospitalEntity) {
        try {

            // simpleUUID gives a 32-character hex UUID without dashes, so the client cannot choose
            // the hospital code.
            busHospitalEntity.setHospitalCode(IdUtil.simpleUUID());

            QueryWrapper<BusHospitalEntity> wrapper= new QueryWrapper<>();
            // The column name is spelled "hosptial_name", matching the entity's getHosptialName.
            wrapper.eq("hosptial_name",busHospitalEntity.getHosptialName());
            List<BusHospitalEntity> list=iBusHospitalEntityService.list(wrapper);
            // Any existing row with the same name blocks the insert, whatever its code.
            if (list.size()>0)
                return CommonResult.failed("医院名称重复");

            // The data is the boolean returned by save.
            return CommonResult.success(iBusHospitalEntityService.save(busHospitalEntity), "添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }
    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusHospitalEntity busHospitalEntity) {
        try {
            // The entity must carry its primary key for updateById to match a row. The result data
            // is the boolean from the update.
            return CommonResult.success(iBusHospitalEntityService.updateById(busHospitalEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }
    }

    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            // Deletion is refused for every request, and idList is never read.
            return CommonResult.failed("医院无法删除");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }


    @ApiOperation(value = "模糊查询医院 医院名字 hosptialName | 医院编号 hospitalCode | 省编码 provinceCode | 市编码 cityCode | 区编码 areaCode")
    @PostMapping("/getFuzzyHospital")
    public CommonResult getFuzzyHospital(@RequestBody HospitalParam hospitalParam) {
        try {
            IPage<BusHospitalEntity> iPage = iBusHospitalEntityService.queryFuzzyHospital(hospitalParam);
            // An empty page means no hospital matched, and it is reported as noData.
            if (iPage.getRecords().size() > 0) {
                return CommonResult.success(iPage);
            }
            return CommonResult.noData();
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("查询失败");
        }
    }




}
