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
 * 角色权限关联表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_role_permission")
@ApiModel(value = "SysRolePermissionEntity对象", description = "")
public class SysRolePermissionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * INPUT rather than AUTO: SysRolePermissionController saves one and the same object once per
     * permission. With AUTO the generated key is written back after the first insert and the next
     * insert repeats it; with INPUT the id stays null, goes into the insert as NULL, and the
     * database still numbers each row by auto-increment.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    @ApiModelProperty(value = "角色ID")
    private Integer roleId;

    @ApiModelProperty(value = "权限ID")
    private Integer permissionId;

}
