/*
 * Maps one row of the sys_log table through MyBatis-Plus, and Lombok adds getters and setters
 * whose setters return the object so calls can chain.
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
 * 系统日志表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_log")
@ApiModel(value = "SysLogEntity对象", description = "")
public class SysLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hidden from the Swagger model; with IdType.AUTO the database numbers the row and
     * MyBatis-Plus writes the generated key back into this field after insert.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * name and type come from LogType: its message and its code.
     */
    @ApiModelProperty(value = "日志名称")
    private String name;

    @ApiModelProperty(value = "日志类型")
    private Integer type;

    @ApiModelProperty(value = "日志内容")
    private String data;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

}
