/*
 * Maps the sys_config table of per-hospital settings, each stored as a name and a text value.
 */
package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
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
 * 医院参数配置表: one row per hospital and setting name
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_config")
@ApiModel(value = "SysConfigEntity对象", description = "")
public class SysConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "参数名称")
    private String name;

    /**
     * Every setting is stored as text, so a numeric or boolean setting has to be parsed by whoever
     * reads it.
     */
    @ApiModelProperty(value = "参数值")
    private String value;

    /**
     * SysConfigController orders the rows by gmt_modified.
     */
    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

}
