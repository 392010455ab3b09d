/*
 * Maps one row of sys_interface_flow_statistics. The MvcEntity constructor copies an endpoint's
 * class, method and operation, so a counted endpoint can become a row once count and day are set.
 */
package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.ixraro.common.entity.MvcEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 接口流量统计表: the calls of one endpoint on one day
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("sys_interface_flow_statistics")
@ApiModel(value = "SysInterfaceFlowStatisticsEntity对象", description = "")
public class SysInterfaceFlowStatisticsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "类名")
    private String className;

    @ApiModelProperty(value = "方法名")
    private String methodName;

    @ApiModelProperty(value = "接口描述")
    private String operation;

    @ApiModelProperty(value = "访问次数")
    private Integer count;

    /**
     * The day as "yyyy-MM-dd".
     */
    @ApiModelProperty(value = "统计日期")
    private String statisticsTime;

    /**
     * Kept explicitly, because declaring the MvcEntity constructor removes the implicit
     * no-argument one that persistence and JSON libraries commonly use to create instances.
     */
    public SysInterfaceFlowStatisticsEntity() {
    }

    /**
     * Copies the endpoint that MvcConfig counted; count and statisticsTime are left to the caller.
     */
    public SysInterfaceFlowStatisticsEntity(MvcEntity mvcEntity) {
        // mvcEntity must not be null; operation may be null for a method without @ApiOperation.
        this.className = mvcEntity.getClassName();
        this.methodName = mvcEntity.getMethodName();
        this.operation = mvcEntity.getOperation();
    }

}
