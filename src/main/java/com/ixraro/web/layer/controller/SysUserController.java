/*
 * Serves the /sys/user REST endpoints: paged listing, fetch by id, create, update, delete,
 * password change, and lookup of a user's roles and permissions, all delegating to the user and
 * user-role services. Passwords are stored as an iterated MD5 hash with a per-user salt made from
 * an upper-cased UUID. Insert and update generate a fresh salt before hashing, while
 * changePassword reuses the stored salt both to check the old password and to hash the new one.
 * Delete clears a user's rows in the user-role link table before removing the user row. Insert,
 * update and delete catch any exception, log its message and return a failed result, but
 * changePassword lets exceptions propagate.
 */
package com.ixraro.web.layer.controller;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.ixraro.common.api.CommonResult;
import com.ixraro.common.utils.ConstastUtils;
import com.ixraro.web.layer.entity.SysPermissionEntity;
import com.ixraro.web.layer.entity.SysRoleEntity;
import com.ixraro.web.layer.entity.SysUserEntity;
import com.ixraro.web.layer.entity.SysUserRoleEntity;
import com.ixraro.web.layer.service.ISysRoleService;
import com.ixraro.web.layer.service.ISysUserRoleService;
import com.ixraro.web.layer.service.ISysUserService;
import com.ixraro.web.layer.vo.UserChangePwdParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "SysUserController", description = "用户管理")
@RestController
@RequestMapping("/sys/user")
public class SysUserController{

    /**
     * Used only in the catch blocks, and it records just the exception message, not the stack
     * trace.
     */
    private static final Logger log = LoggerFactory.getLogger(SysUserController.class);
    /**
     * Handles user rows and also answers the role and permission queries keyed by user id.
     */
    @Autowired
    public ISysUserService iSysUserEntityService;
    /**
     * Link-table service, used by delete to clear a user's role assignments before the user row
     * goes.
     */
    @Autowired
    public ISysUserRoleService iSysUserRoleService;
    @Autowired
    public ISysRoleService iSysRoleService;

    /**
     * 分页查询所有数据
     * @param pageNo 页码
     * @param pageSize 页码大小
     * @param sysUserEntity 实体类 单个参数
     * @return CommonResult
     */
    @ApiOperation(value = "分页查询所有数据")
    @GetMapping
    public CommonResult selectAll(@RequestParam(defaultValue = "1") Integer pageNo, @RequestParam(defaultValue = "10") Integer pageSize, SysUserEntity sysUserEntity) {
        // pageNo is 1-based, so pageNo=2 with pageSize=10 returns rows 11 to 20 of the ordered
        // result.
        IPage<SysUserEntity> page = new Page(pageNo, pageSize);
        // A wrapper built from the bound entity turns its non-null fields into equality
        // conditions; with no query fields set, every user matches.
        QueryWrapper<SysUserEntity> wrapper = new QueryWrapper(sysUserEntity);
        // Sorting on the modification column puts the most recently changed users on the first
        // page.
        wrapper.orderByDesc("gmt_modified");
        return CommonResult.success(this.iSysUserEntityService.page(page, wrapper));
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
        // A missing id gives null data inside a success result, not a failure.
        return CommonResult.success(this.iSysUserEntityService.getById(id));
    }


    /**
     * @Description 用户注册,插入一条数据
     * @Method insert
     * @param sysUserEntity 实体对象
     * @return CommonResult
     */
    @ApiOperation(value = "用户注册")
    @PostMapping
    public CommonResult insert(@RequestBody SysUserEntity sysUserEntity) {
        try {
            // The submitted user code is looked up as a primary key, and a hit makes the
            // registration fail as a duplicate account before anything is hashed or saved.
            SysUserEntity user = iSysUserEntityService.getById(sysUserEntity.getUserCode());
            if (user != null){
                return CommonResult.failed("添加失败,登录账户重复");
            }
                //生成盐并加密密码
            String salt = IdUtil.simpleUUID().toUpperCase();
            sysUserEntity.setSalt(salt);
            // The plaintext in the entity is overwritten with the hex digest before save, so only
            // the salted, iterated hash is written.
            sysUserEntity.setPassword(new Md5Hash(sysUserEntity.getPassword(),salt,ConstastUtils.HASHITERATIONS).toString());
            this.iSysUserEntityService.save(sysUserEntity);
            return CommonResult.success("添加成功");
        }catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("添加失败");
        }

    }

    /**
     * @Description 更新修改用户数据,可重置密码
     * @Method update
     * @param sysUserEntity 实体对象
     * @return CommonResult
     */
    @ApiOperation(value = "更新修改用户数据,可重置密码")
    @PostMapping(value = "/updateUser")
    public CommonResult update(@RequestBody SysUserEntity sysUserEntity) {
        try {
            // A null password skips hashing entirely, so a profile-only update neither creates a
            // new salt nor rehashes anything.
            if (sysUserEntity.getPassword() != null){
                //存入新的密码
                String salt = IdUtil.simpleUUID().toUpperCase();
                sysUserEntity.setSalt(salt);
                sysUserEntity.setPassword(new Md5Hash(sysUserEntity.getPassword(),salt,ConstastUtils.HASHITERATIONS).toString());
            }
            // The boolean from updateById is the result data; it is false when no row has the
            // given id.
            return CommonResult.success(this.iSysUserEntityService.updateById(sysUserEntity),"修改成功");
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
    public CommonResult delete(@RequestParam("idList") List<String> idList) {
        try {
            // Each id is handled in turn, removing its link rows first and then the user row, so
            // no role assignment is left pointing at a deleted user.
            for (String id : idList){
                SysUserEntity user = iSysUserEntityService.getById(id);
                QueryWrapper<SysUserRoleEntity> wrapper = new QueryWrapper<>();
                // Link rows are matched on the loaded user's id column, not directly on the id
                // string from the request.
                wrapper.eq("user_id",user.getId());
                iSysUserRoleService.remove(wrapper);
                iSysUserEntityService.removeById(id);
            }
            return CommonResult.success("删除成功");
        }catch (Exception e) {
            log.error("出现错误, {}", e.getMessage());
            return CommonResult.failed("删除失败");
        }

    }

    /**
     * @Description 修改用户的密码
     * @Method changePassword
     * @param userChangePwdParam 修改密码参数
     * @return CommonResult
     */
    @ApiOperation(value = "修改用户的密码")
    @PostMapping("changePwd")
    public CommonResult changePassword(@RequestBody UserChangePwdParam userChangePwdParam) throws Exception {

        // The user code is used as the primary key to load the stored hash and salt.
        SysUserEntity user = iSysUserEntityService.getById(userChangePwdParam.getUserCode());
        String pwd = user.getPassword();
        String salt = user.getSalt();
        // The offered old password is hashed with the stored salt and the same iteration count, so
        // it matches the stored hash only when the plaintext is identical.
        String oldPasswordHash = new Md5Hash(userChangePwdParam.getOldPassword(),salt, ConstastUtils.HASHITERATIONS).toString();

        //判断输入的旧密码与原密码是否一致
        if (pwd.equals(oldPasswordHash)) {
            //判断新密码与旧密码是否一致
            String newPasswordHash = new Md5Hash(userChangePwdParam.getNewPwdTwo(),salt,ConstastUtils.HASHITERATIONS).toString();
            if (newPasswordHash.equals(pwd)){
                return CommonResult.failed("与原密码一致,修改失败");
            }
            //判断两次输入的密码是否一致如果一致的话改密码
            if (userChangePwdParam.getNewPwdOne().equals(userChangePwdParam.getNewPwdTwo())) {
                // The existing salt is kept, so only the password column changes on the reloaded
                // entity.
                String newPassword = new Md5Hash(userChangePwdParam.getNewPwdOne(),salt,ConstastUtils.HASHITERATIONS).toString();
                user.setPassword(newPassword);
                iSysUserEntityService.updateById(user);
                return CommonResult.success("保存成功");
            }
        } else {
            return CommonResult.failed("输入的旧密码不正确");
        }
        // Reached only when the old password was right, the new one differs from it, and the two
        // new entries do not match.
        return CommonResult.failed("保存失败");

    }
    /**
     * @Description 根据用户id查询角色
     * @Method queryRoleByUID
     * @param uid 用户id
     * @return CommonResult
     */
    @ApiOperation(value = "根据用户id查询角色")
    @GetMapping("queryRoleByUID")
    public CommonResult queryRoleByUID(@RequestParam("uid") Integer uid) {
        // The result counts as data only if the list is non-empty and its first element is not
        // null, so a list holding just [null] gives noData.
        List<SysRoleEntity> sysRoleEntities = iSysUserEntityService.queryRoleByUID(uid);
        if (sysRoleEntities.size() > 0 && sysRoleEntities.get(0) != null){
            return CommonResult.success(iSysUserEntityService.queryRoleByUID(uid),"查询成功");
        }
        return CommonResult.noData();
    }

    /**
     * @Description 根据用户id查询权限
     * @Method queryPermissionByUID
     * @param uid 用户id
     * @return CommonResult
     */
    @ApiOperation(value = "根据用户id查询权限")
    @GetMapping("queryPermissionByUID")
    public CommonResult queryPermissionByUID(@RequestParam("uid") Integer uid) {
        // Same rule as the role lookup: an empty list or a null first element returns noData.
        List<SysPermissionEntity> sysPermissionEntities = iSysUserEntityService.queryPermissionByUID(uid);
        if (sysPermissionEntities.size()>0 && sysPermissionEntities.get(0) != null){
            return CommonResult.success(sysPermissionEntities,"查询成功");
        }
        return CommonResult.noData();
    }
}
