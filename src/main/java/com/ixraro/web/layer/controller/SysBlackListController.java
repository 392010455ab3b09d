/*
 * Exposes REST endpoints under /sys/blacklist that list, fetch, create, update and delete
 * blacklist rows, passing each call straight to the injected ISysBlackListService. The list
 * endpoint turns query parameters into an equality filter plus a page request. The three write
 * endpoints catch any exception, log only its message and return a failure result instead of
 * letting the exception propagate. No state is kept between requests apart from the injected
 * service.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysBlackListEntity;
import com.ixraro.web.layer.service.ISysBlackListService;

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
* 黑名单 前端控制器
* </p>
*/
@Api(tags = "SysBlackListController", description = "黑名单")
@RestController
@RequestMapping("/sys/blacklist")
public class SysBlackListController {

  /**
   * Used only by the write endpoints, and only the exception message is logged, so stack traces
   * are not recorded here.
   */
  private static final Logger log = LoggerFactory.getLogger(SysBlackListController.class);

   /**
    * Field-injected by Spring; every endpoint in this controller depends on it for all
    * persistence.
    */
   @Autowired
   public ISysBlackListService iSysBlackListService;

  @ApiOperation("分页查询所有数据")
  @GetMapping
  public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysBlackListEntity blackListEntity) {
    // Page numbers start at 1, so pageNo=2 with pageSize=10 asks for rows 11 to 20 of the ordered
    // result.
    IPage<SysBlackListEntity> page = new Page<>(pageNo, pageSize);
    // Spring binds unannotated query parameters onto blackListEntity, and the wrapper adds one
    // equality condition per non-null field, so a request with no filter parameters lists every
    // row.
    QueryWrapper<SysBlackListEntity> wrapper = new QueryWrapper<>(blackListEntity);
    wrapper.orderByDesc("gmt_modified");
    return CommonResult.success(iSysBlackListService.page(page,wrapper));
  }

  @ApiOperation("通过主键查询单条数据")
  @GetMapping("{id}")
  public CommonResult selectOne(@PathVariable Serializable id) {
    // Unlike the writes, this has no try/catch; an unknown id gives a success result carrying null
    // rather than a failure.
    return CommonResult.success(iSysBlackListService.getById(id));
  }

  @ApiOperation("新增数据")
  @PostMapping
  public CommonResult insert(@RequestBody SysBlackListEntity sysBlackListEntity) {
    try {
      return CommonResult.success(iSysBlackListService.save(sysBlackListEntity),"添加成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("添加失败");
    }
  }

  @ApiOperation("修改数据")
  @PutMapping
  public CommonResult update(@RequestBody SysBlackListEntity sysBlackListEntity) {
    try {
      return CommonResult.success(iSysBlackListService.updateById(sysBlackListEntity),"修改成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("修改失败");
    }
  }

  @ApiOperation("删除数据")
  @DeleteMapping
  public CommonResult delete(@RequestParam("idList") List<Long> idList) {
    try {
      // idList comes from repeated or comma-separated idList parameters; if the parameter is
      // absent, Spring rejects the request before this try block runs.
      return CommonResult.success(iSysBlackListService.removeByIds(idList),"删除成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("删除失败");
    }
  }

}
