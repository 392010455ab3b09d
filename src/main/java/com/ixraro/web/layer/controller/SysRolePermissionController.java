/*
 * Manages the link rows between roles and permissions under /sys/role-permission. Insert replaces
 * a role's whole permission set inside one Spring transaction. It deletes every link of the role,
 * then saves one row per permission id, and on any exception marks the transaction rollback-only.
 * Listing, lookup, update and bulk delete are direct calls to ISysRolePermissionService wrapped in
 * CommonResult.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysRolePermissionEntity;
import com.ixraro.web.layer.service.ISysRolePermissionService;
import com.ixraro.web.layer.vo.RolePermissionParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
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
 * 角色权限表 前端控制器
 * </p>
 *
 */
@Api(tags = "SysRolePermissionController", description = "角色权限管理")
@RestController
@RequestMapping("/sys/role-permission")
public class SysRolePermissionController {
    private static final Logger log = LoggerFactory.getLogger(SysRolePermissionController.class);


    /**
     * Spring injects this service, which every endpoint uses, including the delete and save steps
     * of insert.
     */
    @Autowired
    public ISysRolePermissionService iSysRolePermissionEntityService;


    /**
     * Pages role-permission link rows with no ordering. Without paging parameters the first page
     * of 10 is returned.
     */
    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysRolePermissionEntity sysRolePermissionEntity) {
        IPage<SysRolePermissionEntity> page = new Page<SysRolePermissionEntity>(pageNo, pageSize);
        QueryWrapper<SysRolePermissionEntity> wrapper = new QueryWrapper<SysRolePermissionEntity>(sysRolePermissionEntity);
        return CommonResult.success(this.iSysRolePermissionEntityService.page(page, wrapper));
    }

    /**
     * The link row is looked up by its own primary key, not by role or permission id.
     */
    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        return CommonResult.success(this.iSysRolePermissionEntityService.getById(id));
    }

    /**
     * Example: roleId 2 with permissionList [4, 7] deletes every row with role_id 2 and then saves
     * (2, 4) and (2, 7). An empty list leaves the role with no links. A missing permissionList
     * throws on size(), which lands in the catch block and rolls back the deletion.
     */
    @ApiOperation(value = "新增数据,需要传 roleId , 权限 permissionId 为数组")
    @PostMapping
    @Transactional
    public CommonResult insert(@RequestBody RolePermissionParam rolePermissionParam) {
        try {
            // One entity instance is reused for every row, and the loop overwrites its roleId and
            // permissionId before each save.
            SysRolePermissionEntity sysRolePermissionEntity = new SysRolePermissionEntity();
            /**
             * 先处理 该角色权限之间的关系,
             * 1: 先删除该角色的所有权限,
             * 2: 再将新的权限赋予该角色
             */
            QueryWrapper<SysRolePermissionEntity> wrapper = new QueryWrapper<>();
            // The deletion must run before the saves, or links dropped from the new set would
            // survive next to the new ones.
            wrapper.eq("role_id", rolePermissionParam.getRoleId());
            iSysRolePermissionEntityService.remove(wrapper);
            /**
             * 添加角色和权限之间的关联
             */
            for (int i = 0; i < rolePermissionParam.getPermissionList().size(); i++) {
                // roleId is the same on each pass; only permissionId changes with i.
                sysRolePermissionEntity.setRoleId(rolePermissionParam.getRoleId());
                sysRolePermissionEntity.setPermissionId(rolePermissionParam.getPermissionList().get(i));
                /**
                 * 添加角色和权限之间的关系
                 */
                iSysRolePermissionEntityService.save(sysRolePermissionEntity);
            }
            // Reached only when no save threw; the booleans returned by save are not inspected.
            return CommonResult.success("添加成功");
        } catch (Exception e) {
            // The removal and any saved links are undone. Only the message is logged, and the
            // client gets a fixed failure text.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }


    }

    /**
     * Changes a single link row, chosen by the primary key in the body, and does not touch the
     * role's other links.
     */
    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody SysRolePermissionEntity sysRolePermissionEntity) {
        try {
            return CommonResult.success(this.iSysRolePermissionEntityService.updateById(sysRolePermissionEntity), "修改成功");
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
        // Removes link rows by their own ids, for example idList=11,12, and leaves the roles and
        // permissions themselves in place.
        try {
            return CommonResult.success(this.iSysRolePermissionEntityService.removeByIds(idList), "删除成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }
    }

}
