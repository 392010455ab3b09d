/*
 * Serves role records under /sys/role with paged listing, lookup, insert and update through
 * ISysRoleService. Deletion first checks user-role links through ISysUserRoleService and refuses
 * while any user still holds the role. A further endpoint returns the permissions of one role as
 * computed by the role service. Write endpoints catch any exception, log its message and return a
 * fixed failure text.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.entity.SysUserRoleEntity;
import com.ixraro.web.layer.service.ISysRoleService;
import com.ixraro.web.layer.service.ISysUserRoleService;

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
 * 角色信息表 前端控制器
 * </p>
 *
 */
@Api(tags = "SysRoleController", description = "角色管理")
@RestController
@RequestMapping("/sys/role")
public class SysRoleController {
    private static final Logger log = LoggerFactory.getLogger(SysRoleController.class);


    @Autowired
    public ISysRoleService iSysRoleEntityService;

    /**
     * Used only by delete, to find the user-role links that point at the role being removed.
     */
    @Autowired
    public ISysUserRoleService iSysUserRoleService;


    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysRoleEntity sysRoleEntity) {
        // pageNo starts at 1; pageNo=1 and pageSize=10 give the first ten roles.
        IPage<SysRoleEntity> page = new Page<SysRoleEntity>(pageNo, pageSize);
        // Non-null fields of the bound SysRoleEntity act as equality filters, and with none set
        // every role is paged, in no added order.
        QueryWrapper<SysRoleEntity> wrapper = new QueryWrapper<>(sysRoleEntity);
        return CommonResult.success(this.iSysRoleEntityService.page(page, wrapper));
    }

    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(this.iSysRoleEntityService.getById(id));
    }

    @ApiOperation(value = "新增数据")
    @PostMapping
    public CommonResult insert(@RequestBody SysRoleEntity sysRoleEntity) {
        try {
            return CommonResult.success(this.iSysRoleEntityService.save(sysRoleEntity), "添加成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }
    }

    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody SysRoleEntity sysRoleEntity) {
        try {
            return CommonResult.success(this.iSysRoleEntityService.updateById(sysRoleEntity), "修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }
    }

    /**
     * @param id 删除的参数
     * @return 通用返回对象
     */
    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") Integer id) {
        try {
            // The single role id is read from the request parameter named idList, even though it
            // is one Integer.
            QueryWrapper<SysUserRoleEntity> wrapper = new QueryWrapper<>();
            wrapper.eq("role_id", id);
            List<SysUserRoleEntity> list = iSysUserRoleService.list(wrapper);
            // Example: if role 5 still has two user-role rows, the list has size 2 and the call
            // fails without touching the role; only when no user holds the role does removal go
            // ahead.
            if (list.size() > 0) {
                return CommonResult.failed("该角色下有用户,无法删除");
            }
            // The boolean from removeById is not passed on; the reply is the fixed success text.
            this.iSysRoleEntityService.removeById(id);
            return CommonResult.success("删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }


    /**
     * 根据角色查询权限信息
     */
    @ApiOperation(value = "根据角色 查询 权限")
    @GetMapping("queryPermissionByRID")
    public CommonResult queryPermissionByRID(@RequestParam("rid") Integer rid) {
        // rid comes from the query string, and the role service's result is returned with the
        // query success text.
        return CommonResult.success(iSysRoleEntityService.queryPermissionByRID(rid), "查询成功");
    }

}
