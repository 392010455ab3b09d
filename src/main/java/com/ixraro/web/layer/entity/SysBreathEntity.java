/*
 * Maps one row of the sys_breath table through MyBatis-Plus, keyed by a queue code. Lombok's
 * chained setters return the entity, so a heartbeat update can be built in one expression.
 */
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
 * 系统心跳表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
@TableName("sys_breath")
@ApiModel(value = "SysBreathEntity对象", description = "")
public class SysBreathEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The code string itself is the primary key, so by-id selects and updates match on it.
     */
    @TableId(value = "code")
    @ApiModelProperty(value = "队列编码")
    private String code;

    /**
     * The flag is kept as text, so checks must compare against the strings '1' and '0', not
     * numbers.
     */
    @ApiModelProperty(value = "监听在线状态: '1' 在线, '0' 离线")
    private String flagOnline;

    /**
     * Uses LocalDateTime, which carries no zone offset.
     */
    @ApiModelProperty(value = "呼吸时间")
    private LocalDateTime breathTime;
}
