/*
 * Maps one row of sys_user_role, which links one user to one role, so a user with several roles
 * has several rows.
 */
package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 用户角色关联表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_user_role")
@ApiModel(value = "SysUserRoleEntity对象", description = "")
public class SysUserRoleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Numbered by the database with IdType.AUTO, so each saved object gets its generated key
     * written back after insert.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * sys_user.id, not the user code.
     */
    @ApiModelProperty(value = "用户ID")
    private Integer userId;

    /**
     * sys_role.id of the role granted to the user.
     */
    @ApiModelProperty(value = "角色ID")
    private Integer roleId;

}
