/*
 * Maps one row of sys_permission: a named permission, its perms string and an auto-increment id,
 * with chained Lombok setters.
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
 * 系统权限表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_permission")
@ApiModel(value = "SysPermissionEntity对象", description = "")
public class SysPermissionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer key numbered by the database, the same type as SysRolePermissionEntity.permissionId,
     * which links a permission to a role.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "权限名称")
    private String name;

    /**
     * The Shiro permission string, such as "bus:config:saveOrUpdate".
     */
    @ApiModelProperty(value = "权限标识")
    private String perms;

}
