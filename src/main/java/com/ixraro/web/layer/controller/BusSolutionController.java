/*
 * Serves CRUD REST endpoints for solution records under /bus-solution-entity, each delegating to
 * the solution service. The list endpoint builds a page and a wrapper seeded with the bound
 * entity, so non-null fields from the query string act as equality filters, sorted by gmt_modified
 * descending. insert, update and delete catch exceptions, log the message and return a failed
 * result.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.BusSolutionEntity;
import com.ixraro.web.layer.service.IBusSolutionService;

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
 * 解决方案 前端控制器
 * </p>
 *
 */
@Api(tags = "BusSolutionController", description = "解决方案管理")
@RestController
@RequestMapping("/bus-solution-entity")
public class BusSolutionController {
    /**
     * Used only in catch blocks, and records just the exception message.
     */
    private static final Logger log = LoggerFactory.getLogger(BusSolutionController.class);

    @Autowired
    public IBusSolutionService iBusSolutionEntityService;

    /**
     * pageNo and pageSize default to 1 and 10, so a bare GET returns the first ten rows by newest
     * gmt_modified.
     */
    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, BusSolutionEntity busSolutionEntity) {
        IPage<BusSolutionEntity> page = new Page<>(pageNo, pageSize);
        // Non-null fields of the bound entity become equality conditions, so each field sent in
        // the query string narrows the page to rows equal to it.
        QueryWrapper<BusSolutionEntity> wrapper = new QueryWrapper<>(busSolutionEntity);
        // The column is named as a raw string, so it has to match the table column exactly.
        wrapper.orderByDesc("gmt_modified");
        return CommonResult.success(iBusSolutionEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        // Whatever getById returns is wrapped as success, including null when no row has that id.
        return CommonResult.success(iBusSolutionEntityService.getById(id));
    }


    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody BusSolutionEntity busSolutionEntity) {
        try {
            // The boolean from save is the payload; any exception is logged and answered with a
            // failed result.
            return CommonResult.success(iBusSolutionEntityService.save(busSolutionEntity),"添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusSolutionEntity busSolutionEntity) {
        try {
            // updateById matches on the id in the body; a false result is still wrapped as
            // success.
            return CommonResult.success(iBusSolutionEntityService.updateById(busSolutionEntity),"修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }

    }

    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            // idList comes from a comma-separated request parameter, e.g. idList=3,5; failures are
            // logged and reported as failed.
            return CommonResult.success(iBusSolutionEntityService.removeByIds(idList),"删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }
}
