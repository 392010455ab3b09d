/*
 * Offers REST endpoints under /bus/product for paged listing, single lookup, creation, update and
 * batch deletion of products, each delegating to IBusProductService. Write endpoints catch any
 * exception, log its message and return a failure result.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.BusProductEntity;
import com.ixraro.web.layer.service.IBusProductService;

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

@Api(tags = "BusProductController", description = "产品管理")
@RestController
@RequestMapping("/bus/product")
public class BusProductController  {
    private final static Logger log = LoggerFactory.getLogger(BusProductController.class);

    @Autowired
    public    IBusProductService    iBusProductEntityService;

    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, BusProductEntity product) {
        IPage<BusProductEntity> page = new Page<>(pageNo, pageSize);
        return CommonResult.success(this.iBusProductEntityService.page(page, new QueryWrapper<>(product)));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        // Returns success even when no product has this id, with null as data.
        return CommonResult.success(this.iBusProductEntityService.getById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody BusProductEntity busProductEntity) {
        try {
            // Returns the boolean outcome of the save; an exception gives a failure result
            // instead.
            return CommonResult.success(this.iBusProductEntityService.save(busProductEntity), "添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }
    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody BusProductEntity busProductEntity) {
        try {
            // Matches on primary key, so the body needs the id of the product to change.
            return CommonResult.success(this.iBusProductEntityService.updateById(busProductEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }
    }

    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            // Deletes every id in the list in one service call and reports its boolean result.
            return CommonResult.success(this.iBusProductEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }

}
