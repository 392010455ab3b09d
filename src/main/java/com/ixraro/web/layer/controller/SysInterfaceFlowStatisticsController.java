/*
 * Serves /bus/interface-flow-statistics, exposing per-interface call counts through
 * ISysInterfaceFlowStatisticsService. Besides paged listing sorted by count and the plain create,
 * read, update and delete endpoints, it offers a single-row filter lookup, a parameter-object
 * search that defaults to the previous day, and a per-day total. Most endpoints log only the
 * exception message and answer with a failure result; the paged list and fetch-by-id let
 * exceptions escape. The search endpoint fills in its default date before handing the parameter
 * object to the service, and the service does the actual query.
 */
package com.ixraro.web.layer.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysInterfaceFlowStatisticsEntity;
import com.ixraro.web.layer.service.ISysInterfaceFlowStatisticsService;
import com.ixraro.web.layer.vo.InterfaceFlowStatisticsParam;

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
* 接口流量统计 前端控制器
* </p>
*/
@Api(tags = "SysInterfaceFlowStatisticsController", description = "接口流量统计")
@RestController
@RequestMapping("/bus/interface-flow-statistics")
public class SysInterfaceFlowStatisticsController {

  private static final Logger log = LoggerFactory.getLogger(SysInterfaceFlowStatisticsController.class);

   /**
    * Private, unlike the other controllers' services, but still field-injected by Spring; every
    * endpoint relies on it.
    */
   @Autowired
   private ISysInterfaceFlowStatisticsService statisticsService;

  @ApiOperation("分页查询所有数据")
  @GetMapping
  public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize,  SysInterfaceFlowStatisticsEntity statisticsEntity) {
    // pageNo starts at 1, so pageNo=2, pageSize=20 covers rows 21 to 40.
    IPage<SysInterfaceFlowStatisticsEntity> page = new Page<>(pageNo, pageSize);
    // Each non-null field of the bound entity adds an equality filter.
    QueryWrapper<SysInterfaceFlowStatisticsEntity> wrapper = new QueryWrapper<>(statisticsEntity);
    // The highest call counts come first.
    wrapper.orderByDesc("count");
    return CommonResult.success(statisticsService.page(page,wrapper));
  }

  @ApiOperation("通过主键查询单条数据")
  @GetMapping("{id}")
  public CommonResult selectOne(@PathVariable Serializable id) {
    return CommonResult.success(statisticsService.getById(id));
  }

  @ApiOperation("新增数据")
  @PostMapping
  public CommonResult insert(@RequestBody  SysInterfaceFlowStatisticsEntity statisticsEntity) {
    try {
      // Any exception is reduced to its logged message and the add-failed result.
      return CommonResult.success(statisticsService.save(statisticsEntity),"添加成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("添加失败");
    }
  }

  @ApiOperation("修改数据")
  @PutMapping
  public CommonResult update(@RequestBody SysInterfaceFlowStatisticsEntity statisticsEntity) {
    try {
      // The body's id selects the row to update.
      return CommonResult.success(statisticsService.updateById(statisticsEntity),"修改成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("修改失败");
    }
  }

  @ApiOperation("删除数据")
  @DeleteMapping
  public CommonResult delete(@RequestParam("idList") List<Long> idList) {
    try {
      // Ids must parse as Long; Spring rejects non-numeric values before this method runs.
      return CommonResult.success(statisticsService.removeByIds(idList),"删除成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("删除失败");
    }
  }
  @ApiOperation(value = "根据条件查询")
  @GetMapping("/fuzzySelect")
  public CommonResult fuzzySelect(SysInterfaceFlowStatisticsEntity statisticsEntity) {
    try {
      // With no query parameters the wrapper has no conditions and matches every row.
      QueryWrapper<SysInterfaceFlowStatisticsEntity> wrapper=new QueryWrapper<>(statisticsEntity);
      // false tells getOne not to throw when several rows match; it returns one of them, and since
      // no order is set, which one is not fixed. No match yields a success result carrying null.
      return CommonResult.success(statisticsService.getOne(wrapper, false),"查询成功");
    } catch (Exception e) {
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("查询失败");
    }
  }
  @ApiOperation(value = "模糊查询接口流量 方法名 methodName | 类名 className | 操作 operation | 数量 count | 统计时间 statisticsTime")
  @PostMapping("/getFuzzyPatient")
  public CommonResult getFuzzyPatient(@RequestBody InterfaceFlowStatisticsParam flowStatisticsParam){
    try {
      // default to yesterday's statistics
      if (flowStatisticsParam.getStatisticsTime()==null){
        // The default is the day before the server's current date, formatted yyyy-MM-dd, and it is
        // written into the caller's parameter object, which the service then receives.
        flowStatisticsParam.setStatisticsTime(DateUtil.yesterday().toString("yyyy-MM-dd"));
      }
      IPage<SysInterfaceFlowStatisticsEntity> iPage=statisticsService.queryInterfaceFlowStatistics(flowStatisticsParam);
      // An empty page returns the no-data result rather than success with an empty list, so
      // clients must handle both shapes.
      if (iPage.getRecords().size()>0){
        return CommonResult.success(iPage);
      }else {
        return CommonResult.noData();
      }
    }catch (Exception e){
      log.error("出现错误, {}", e.getMessage());
      // Any exception, including one from the service query, becomes the query-failed result.
      return CommonResult.failed("查询失败");
    }

  }

  @ApiOperation(value = "获取每天的接口流量总数")
  @GetMapping("/getFlowPerDay")
  public CommonResult getFlowPerDay(){
    try {
      // Takes no parameters; the service's result is returned as is inside a success result.
      return CommonResult.success(statisticsService.getFlowPerDay(),"查询成功");
    }catch (Exception e){
      log.error("出现错误, {}", e.getMessage());
      return CommonResult.failed("查询失败");
    }

  }

}
