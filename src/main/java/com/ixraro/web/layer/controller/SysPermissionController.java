/*
 * Serves permission records under /sys/permission as REST endpoints for paged listing, single
 * lookup, insert, update and bulk delete, all through ISysPermissionService. Results come back
 * wrapped in CommonResult. Insert, update and delete turn any exception into a logged message and
 * a fixed failure text, while the two read endpoints do not catch.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.service.ISysPermissionService;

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
 * 权限信息表 前端控制器
 * </p>
 *
 */
@Api(tags = "SysPermissionController", description = "权限管理")
@RestController
@RequestMapping("/sys/permission")
public class SysPermissionController {

    private static final Logger log = LoggerFactory.getLogger(SysPermissionController.class);


    /**
     * Spring injects this service, and it is the only data access the controller uses.
     */
    @Autowired
    public ISysPermissionService iSysPermissionEntityService;


    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysPermissionEntity sysPermissionEntity) {
        // pageNo is 1-based, so pageNo=2 with the default pageSize of 10 returns rows 11 to 20.
        IPage<SysPermissionEntity> page = new Page<SysPermissionEntity>(pageNo, pageSize);
        // Non-null fields of the parameter-bound entity become equality filters. No ordering is
        // added here, unlike the log listing, so the row order within a page is whatever the
        // database returns.
        QueryWrapper<SysPermissionEntity> wrapper = new QueryWrapper<>(sysPermissionEntity);
        return CommonResult.success(this.iSysPermissionEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(this.iSysPermissionEntityService.getById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody SysPermissionEntity sysPermissionEntity) {
        try {
            // save's boolean result is passed back as the data next to the success text.
            return CommonResult.success(this.iSysPermissionEntityService.save(sysPermissionEntity), "添加成功");
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is dropped and the client
            // never sees the cause.
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }


    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody SysPermissionEntity sysPermissionEntity) {
        try {
            // The row to change is picked by the primary key carried in the request body.
            return CommonResult.success(this.iSysPermissionEntityService.updateById(sysPermissionEntity), "修改成功");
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
            // Every id in idList is deleted in a single removeByIds call, and its boolean result
            // is returned.
            return CommonResult.success(this.iSysPermissionEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }

}
