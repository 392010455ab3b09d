package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 系统用户表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_user")
@ApiModel(value = "SysUserEntity对象", description = "")
public class SysUserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The login name is the table key: getById, updateById and removeById all work by it.
     */
    @ApiModelProperty(value = "登录账户")
    @TableId("user_code")
    private String userCode;

    /**
     * A plain column that the database numbers; sys_user_role refers to users by this id.
     */
    @ApiModelProperty(value = "用户ID", hidden = true)
    private Integer id;

    @ApiModelProperty(value = "用户名")
    private String name;

    @ApiModelProperty(value = "密码")
    private String password;

    @ApiModelProperty(value = "盐", hidden = true)
    private String salt;

    /**
     * false disables the account: the realm refuses its login.
     */
    @ApiModelProperty(value = "状态: true 启用, false 禁用")
    private Boolean state;

    @ApiModelProperty(value = "用户类型: 1 超级管理员")
    private Integer type;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    /**
     * Comma-separated product codes, such as "1,3".
     */
    @ApiModelProperty(value = "产品编码")
    private String productCode;

    @ApiModelProperty(value = "最后使用的产品")
    private String lastProduct;

    @ApiModelProperty(value = "登录时间", hidden = true)
    private LocalDateTime loginTime;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

}
