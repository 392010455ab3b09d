/*
 * Serves /sys/breath with list, fetch, create, update and delete operations over breath records,
 * each delegating to ISysBreathService. Listing builds a page request and an equality filter from
 * query parameters and sorts by flag_online. Writes trap any exception, log its message and answer
 * with a failure result, while reads let exceptions escape. The only shared state is the injected
 * service.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysBreathEntity;
import com.ixraro.web.layer.service.ISysBreathService;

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
* 呼吸管理 前端控制器
* </p>
*/
@Api(tags = "SysBreathController", description = "呼吸管理")
@RestController
@RequestMapping("/sys/breath")
public class SysBreathController {

  private static final Logger log = LoggerFactory.getLogger(SysBreathController.class);

   /**
    * Injected by Spring and used by every endpoint; the class holds no other state.
    */
   @Autowired
   public ISysBreathService iSysBreathEntityService;

  @ApiOperation("分页查询所有数据")
  @GetMapping
  public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysBreathEntity sysBreathEntity) {
    // Paging starts at page 1; pageNo=3 and pageSize=10 return rows 21 to 30.
    IPage<SysBreathEntity> page = new Page<>(pageNo, pageSize);
    // Each non-null field bound from the query string becomes an equality condition; absent
    // parameters add none.
    QueryWrapper<SysBreathEntity> wrapper = new QueryWrapper<>(sysBreathEntity);
    // Rows with a higher flag_online value come first; no secondary order is set, so rows with
    // equal flags may appear in any order.
    wrapper.orderByDesc("flag_online");
    return CommonResult.success(iSysBreathEntityService.page(page,wrapper));
  }

  @ApiOperation("通过主键查询单条数据")
  @GetMapping("{id}")
  public CommonResult selectOne(@PathVariable Serializable id) {
    return CommonResult.success(iSysBreathEntityService.getById(id));
  }

  @ApiOperation("新增数据")
  @PostMapping
  public CommonResult insert(@RequestBody SysBreathEntity sysBreathEntity) {
    try {
      return CommonResult.success(iSysBreathEntityService.save(sysBreathEntity),"添加成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("添加失败");
    }
  }

  @ApiOperation("修改数据")
  @PutMapping
  public CommonResult update(@RequestBody SysBreathEntity sysBreathEntity) {
    try {
      // The body must carry the primary key, because updateById locates the row by it.
      return CommonResult.success(iSysBreathEntityService.updateById(sysBreathEntity),"修改成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("修改失败");
    }
  }

  @ApiOperation("删除数据")
  @DeleteMapping
  public CommonResult delete(@RequestParam("idList") List<String> idList) {
    try {
      // The ids are passed on as strings, with no numeric conversion as in the other controllers'
      // delete endpoints.
      return CommonResult.success(iSysBreathEntityService.removeByIds(idList),"删除成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("删除失败");
    }
  }

}
