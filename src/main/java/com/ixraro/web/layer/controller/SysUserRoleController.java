/*
 * Serves the /sys/user-role REST endpoints for user-role link rows: paged listing, fetch by id,
 * insert, update and delete by id list, each delegating to the link service. Insert replaces a
 * user's assignment: inside one transaction it deletes every existing row for that user id and
 * then saves the submitted row. If the save throws, it marks the transaction rollback-only so the
 * deletion is undone. Update and delete catch exceptions, log the message and return a failed
 * result.
 */
package com.ixraro.web.layer.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.web.layer.entity.SysUserRoleEntity;
import com.ixraro.web.layer.service.ISysUserRoleService;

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

@Api(tags = "SysUserRoleController", description = "用户角色管理")
@RestController
@RequestMapping("/sys/user-role")
public class SysUserRoleController {

    /**
     * Used only in the catch blocks to record the exception message.
     */
    private static final Logger log = LoggerFactory.getLogger(SysUserRoleController.class);

    /**
     * Service for the link rows between users and roles.
     */
    @Autowired
    public ISysUserRoleService iSysUserRoleEntityService;

    /**
     * 分页查询所有数据
     * @param pageNo 页码
     * @param pageSize 页码大小
     * @param sysUserRoleEntity 实体类 单个参数
     * @return CommonResult
     */
    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysUserRoleEntity sysUserRoleEntity) {
        // No ordering is added, so the rows on each page follow whatever order the database
        // returns.
        IPage<SysUserRoleEntity> page = new Page<SysUserRoleEntity>(pageNo, pageSize);
        // Non-null fields of the bound entity become equality filters, for example userId=5 lists
        // only that user's links.
        return CommonResult.success(this.iSysUserRoleEntityService.page(page, new QueryWrapper(sysUserRoleEntity)));
    }

    /**
     * @Description 通过主键查询单条数据
     * @Method selectOne
     *
     * @param id 主键
     * @return CommonResult
     */
    @ApiOperation(value = "通过主键查询单条数据")
    @GetMapping("{id}")
    public CommonResult selectOne(@PathVariable Serializable id) {
        // An unknown id yields null data inside a success result.
        return CommonResult.success(this.iSysUserRoleEntityService.getById(id));
    }

    /**
     * @Description 新增数据
     * @Method insert
     * @param sysUserRoleEntity 实体对象
     * @return CommonResult
     */
    @ApiOperation(value = "新增数据")
    @PostMapping
    @Transactional
    public CommonResult insert(@RequestBody SysUserRoleEntity sysUserRoleEntity) {
        // The catch returns normally, so the transaction interceptor sees no exception; the
        // rollback-only mark set in the catch is what keeps the deletion from committing.
        try {
            QueryWrapper<SysUserRoleEntity> wrapper = new QueryWrapper<>();
            // Every existing link for this user is removed, so a user with roles 1 and 2 who is
            // submitted with role 3 ends up holding only role 3.
            wrapper.eq("user_id",sysUserRoleEntity.getUserId());
            iSysUserRoleEntityService.remove(wrapper);
            // The save's boolean is returned as data next to the success message.
            return CommonResult.success(this.iSysUserRoleEntityService.save(sysUserRoleEntity),"添加成功");
        }catch (Exception e) {
            // The removal above is undone with the failed save.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }

    /**
     * @Description 修改数据
     * @Method update
     * @param sysUserRoleEntity 实体对象
     * @return CommonResult
     */
    @ApiOperation(value = "修改数据")
    @PutMapping
    public CommonResult update(@RequestBody SysUserRoleEntity sysUserRoleEntity) {
        try {
            // The row is matched by its primary key, and the result is the boolean from
            // updateById.
            return CommonResult.success(this.iSysUserRoleEntityService.updateById(sysUserRoleEntity),"修改成功");
        } catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("修改失败");
        }

    }

    /**
     * @Description 删除数据
     * @Method delete
     * @param idList 主键
     * @return CommonResult
     */
    @ApiOperation(value = "删除数据")
    @DeleteMapping
    public CommonResult delete(@RequestParam("idList") List<Long> idList) {
        try {
            // All listed ids are removed in one service call, and its boolean is returned as the
            // result data.
            return CommonResult.success(this.iSysUserRoleEntityService.removeByIds(idList),"删除成功");
        }catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }

    }
}
