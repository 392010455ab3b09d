/*
 * Serves log records under /sys/log as REST endpoints for paged filtered listing, lookup by key,
 * insert, update and bulk delete. Each endpoint delegates to the injected ISysLogService and wraps
 * what it returns in a CommonResult. The three write endpoints catch any exception, log only its
 * message and answer with a fixed failure text. The two read endpoints let exceptions pass up
 * unhandled.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysLogEntity;
import com.ixraro.web.layer.service.ISysLogService;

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
 * 日志 前端控制器
 * </p>
 *
 */
@Api(tags = "SysLogController", description = "日志管理")
@RestController
@RequestMapping("/sys/log")
public class SysLogController {
    private static final Logger log = LoggerFactory.getLogger(SysLogController.class);


    /**
     * Spring injects this service, and every endpoint reads and writes through it.
     */
    @Autowired
    public ISysLogService iSysLogEntityService;


    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysLogEntity sysLogEntity) {
        // Page numbers start at 1: with pageNo=3 and pageSize=10 the page covers rows 21 to 30 of
        // the filtered, sorted result.
        IPage<SysLogEntity> page = new Page<SysLogEntity>(pageNo, pageSize);
        // Spring binds request parameters with matching names onto sysLogEntity, and the wrapper
        // turns its non-null fields into equality conditions. A request with no filter fields
        // therefore pages over every row.
        QueryWrapper<SysLogEntity> wrapper = new QueryWrapper<SysLogEntity>(sysLogEntity);
        // Newest records come first, sorted on the gmt_create column.
        wrapper.orderByDesc("gmt_create");
        return CommonResult.success(this.iSysLogEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(this.iSysLogEntityService.getById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody SysLogEntity sysLogEntity) {
        try {
            // The reply carries the boolean returned by save together with the fixed success text.
            return CommonResult.success(this.iSysLogEntityService.save(sysLogEntity), "添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody SysLogEntity sysLogEntity) {
        try {
            // updateById finds the row by the primary key given in the request body.
            return CommonResult.success(this.iSysLogEntityService.updateById(sysLogEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }
    }

    /**
     * @param idList 删除的参数
     * @return 通用返回对象
     */
    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            // idList is read from the query string, for example idList=3&idList=8 or idList=3,8,
            // and every listed id is removed in one call.
            return CommonResult.success(this.iSysLogEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }

}
