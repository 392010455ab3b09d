/*
 * Holds one row of the bus_receive_record table: a record received from an infusion pump with its
 * codes, quantities, counters, state buffers and timestamps. MyBatis-Plus maps each field to a
 * column. Lombok's @Data generates accessors, equals, hashCode and toString. @Accessors(chain =
 * true) makes every setter return the entity so calls chain, as in new
 * BusReceiveRecordEntity().setPumpCode(c).setScore(3). The Swagger annotations describe each field
 * for the API documentation.
 */
package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 接收记录表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("bus_receive_record")
@ApiModel(value = "BusReceiveRecordEntity对象", description = "")
public class BusReceiveRecordEntity implements Serializable {

    /**
     * Kept fixed so Java serialization of this class stays compatible across builds; change it
     * only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database fills this by auto-increment on insert (IdType.AUTO), so it stays null until
     * the row is saved; hidden keeps it out of the API docs.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("注液泵编码")
    private String pumpCode;

    @ApiModelProperty("产品编码")
    private String productCode;

    @ApiModelProperty("医院编码")
    private String hospitalCode;

    @ApiModelProperty("住院号")
    private String patientCode;

    /**
     * Amounts use BigDecimal so decimal values keep exact precision, while counts and lock times
     * use Integer.
     */
    @ApiModelProperty("剩余量")
    private BigDecimal remainQuantity;
    @ApiModelProperty("持续量")
    private BigDecimal continueQuantity;

    @ApiModelProperty("自控量")
    private BigDecimal selfControlQuantity;

    @ApiModelProperty("锁定时间")
    private Integer lockTime;

    @ApiModelProperty("已输入量")
    private BigDecimal inputQuantity;

    @ApiModelProperty("有效次数")
    private Integer validTime;

    @ApiModelProperty("无效次数")
    private Integer invalidTime;

    @ApiModelProperty("极限量")
    private BigDecimal maxQuantity;

    @ApiModelProperty("首次量")
    private Integer firstQuantity;

    @ApiModelProperty("追加量")
    private BigDecimal singleQuantity;

    @ApiModelProperty("总量")
    private Integer totalQuantity;

    @ApiModelProperty("总按次数")
    private Integer totalCount;

    @ApiModelProperty("脉冲量")
    private BigDecimal pulseQuantity;

    @ApiModelProperty("脉冲锁时")
    private Integer pulseLockTime;

    @ApiModelProperty("首次量锁时")
    private Integer firstLockTime;

    @ApiModelProperty("上限")
    private BigDecimal upperLimit;

    @ApiModelProperty("下限")
    private BigDecimal lowerLimit;

    @ApiModelProperty("自调比例")
    private Integer customScate;

    @ApiModelProperty("加档有效次数")
    private Integer addValidTime;

    @ApiModelProperty("镇痛泵运行状态")
    private Integer runState;

    /**
     * bufState1 through bufState9 share one description but are nine separate Integer columns;
     * nothing here links their values.
     */
    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState1;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState2;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState3;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState4;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState5;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState6;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState7;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState8;

    @ApiModelProperty("镇痛泵状态BUF")
    private Integer bufState9;

    @ApiModelProperty("镇痛评分")
    private Integer score;

    @ApiModelProperty("加档周期")
    private BigDecimal addCycle;

    @ApiModelProperty("减档周期")
    private BigDecimal reduceCycle;

    @ApiModelProperty("呼叫标记")
    private Integer callFlag;

    /**
     * LocalDateTime carries no time zone, so writers and readers must agree on which zone these
     * times are in.
     */
    @ApiModelProperty("开始时间")
    private LocalDateTime startTime;

    /**
     * Boolean and the Integer flags are wrapper types, so each is null when its column holds no
     * value.
     */
    @ApiModelProperty("是否可见")
    private Boolean isRemove;

    @ApiModelProperty("状态标记")
    private Integer stateFlag;

    @ApiModelProperty("是否在服务区")
    private Integer noSignal;

    @ApiModelProperty("显示状态")
    private String viewState;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("最后上传时间")
    private LocalDateTime lastUploadTime;

    /**
     * Hidden from the API docs; nothing in this class sets these timestamps.
     */
    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

    /**
     * Pressure readings are kept as plain strings, one taken while the motor runs and one while it
     * is stopped; the class enforces no format on them.
     */
    @ApiModelProperty(value = "电机运行时采集的压力数据")
    private String number1;

    @ApiModelProperty(value = "电机非运行时采集的压力数据")
    private String number2;

    @ApiModelProperty(value = "电机状态")
    private String numberStatus;

}
