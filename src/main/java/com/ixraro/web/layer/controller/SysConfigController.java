/*
 * Handles /sys/config, the hospital configuration table, with the usual paged list, fetch, create,
 * update and delete operations, plus two hospital-specific endpoints. One returns a hospital's
 * settings as a plain map; the other upserts a setting keyed by hospital code and name. That
 * upsert is the only method carrying a Shiro permission check, and it first queries for an
 * existing row, then either saves or updates it. Every endpoint goes through the injected
 * ISysConfigService.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysConfigEntity;
import com.ixraro.web.layer.service.ISysConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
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
* 医院配置管理 前端控制器
* </p>
*/
@Api(tags = "SysConfigController", description = "医院配置管理")
@RestController
@RequestMapping("/sys/config")
public class SysConfigController {

  private static final Logger log = LoggerFactory.getLogger(SysConfigController.class);

   /**
    * Single injected service used by all endpoints, including the map lookup and the upsert.
    */
   @Autowired
   public ISysConfigService iSysConfigEntityService;

  @ApiOperation("分页查询所有数据")
  @GetMapping
  public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysConfigEntity sysConfigEntity) {
    // pageNo counts from 1; pageNo=1, pageSize=10 returns the first ten rows.
    IPage<SysConfigEntity> page = new Page<>(pageNo, pageSize);
    // Non-null fields of the bound entity become equality filters, and the newest modification
    // comes first.
    QueryWrapper<SysConfigEntity> wrapper = new QueryWrapper<>(sysConfigEntity);
    wrapper.orderByDesc("gmt_modified");
    return CommonResult.success(iSysConfigEntityService.page(page,wrapper));
  }

  @ApiOperation("通过主键查询单条数据")
  @GetMapping("{id}")
  public CommonResult selectOne(@PathVariable Serializable id) {
    return CommonResult.success(iSysConfigEntityService.getById(id));
  }

  @ApiOperation("新增数据")
  @PostMapping
  public CommonResult insert(@RequestBody SysConfigEntity sysConfigEntity) {
    try {
      // Any exception, including a failed insert, becomes the add-failed result after its message
      // is logged.
      return CommonResult.success(iSysConfigEntityService.save(sysConfigEntity),"添加成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("添加失败");
    }
  }

  @ApiOperation("修改数据")
  @PutMapping
  public CommonResult update(@RequestBody SysConfigEntity sysConfigEntity) {
    try {
      // updateById finds the row by the id in the body.
      return CommonResult.success(iSysConfigEntityService.updateById(sysConfigEntity),"修改成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("修改失败");
    }
  }

  @ApiOperation("删除数据")
  @DeleteMapping
  public CommonResult delete(@RequestParam("idList") List<Long> idList) {
    try {
      // A missing idList parameter is rejected by Spring before this method runs, so the catch
      // never sees it.
      return CommonResult.success(iSysConfigEntityService.removeByIds(idList),"删除成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("删除失败");
    }
  }
  @ApiOperation(value = "获取有关医院数据")
  @PostMapping("/getSystemConfigByHospital")
  public Map<String,String> getSystemConfigByHospital(@RequestParam String id){
    // Returns the service's map directly, not wrapped in CommonResult, so callers get a bare JSON
    // object; the id is read from a request parameter even though the mapping is POST.
    return iSysConfigEntityService.querySysConfigByHospitalMap(id);
  }

  /**
   * Shiro checks bus:config:saveOrUpdate before the body runs; the method then inserts a new row
   * or overwrites the newest row whose hospital code and name match, so repeated calls with the
   * same pair update one row instead of adding more.
   */
  @ApiOperation(value = "保存或更新有关医院配置")
  @PostMapping("/saveOrUpdateSystemConfig")
  @RequiresPermissions("bus:config:saveOrUpdate")
  public CommonResult saveOrUpdateSystemConfig(@RequestBody  SysConfigEntity sysConfigEntity){
    // look up the latest config with the same hospital code and name
    QueryWrapper<SysConfigEntity> wrapper=new QueryWrapper<>();
    // A null hospital code or name is still bound as a parameter, and = NULL matches no row in
    // SQL, so such a request always inserts.
    wrapper.eq("hospital_code",sysConfigEntity.getHospitalCode());
    wrapper.eq("name",sysConfigEntity.getName());
    wrapper.orderByDesc("gmt_modified");
    // last() appends raw SQL, capping the result at one row so getOne never meets several matches;
    // this depends on a database that accepts LIMIT.
    wrapper.last("limit 1");
    SysConfigEntity one = iSysConfigEntityService.getOne(wrapper);
    // No existing row for this hospital and name, so the body is stored as a new record.
    if (one==null){
      return CommonResult.success(iSysConfigEntityService.save(sysConfigEntity));
    }else {
      // Copying the found id turns the body into an update of that row; under the default update
      // strategy, fields left null in the body keep their stored values.
      sysConfigEntity.setId(one.getId());
      return CommonResult.success(iSysConfigEntityService.updateById(sysConfigEntity));
    }
  }

}
