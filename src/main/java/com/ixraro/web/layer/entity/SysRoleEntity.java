/*
 * Maps one row of sys_role, which holds only an auto-increment id and a name; the link tables
 * sys_user_role and sys_role_permission point to it.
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
 * 系统角色表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_role")
@ApiModel(value = "SysRoleEntity对象", description = "")
public class SysRoleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer key, the same type as the roleId fields of SysUserRoleEntity and
     * SysRolePermissionEntity.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "角色名称")
    private String name;

}
