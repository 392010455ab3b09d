/*
 * Holds one pump record: the fields come from uploaded JSON and the same object is stored as a row
 * of bus_pump through MyBatis-Plus. Each @JsonSetter tells Jackson which upload key fills a field,
 * so the stored Java names can differ from the uploaded keys. Lombok @Data generates the
 * accessors, and @Accessors(chain = true) makes each setter return this, so calls like
 * setA(..).setB(..) can be chained.
 */
package com.ixraro.web.layer.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonSetter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 功能描述：注液泵
 */
@Data
@Accessors(chain = true)
@TableName("bus_pump")
@ApiModel(value = "BusPumpEntity对象", description = "")
public class BusPumpEntity implements Serializable {

    /**
     * Fixed version number for Java serialization; it must change if the field layout changes in a
     * way that breaks older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键", hidden = true)
    private Long id;

    @ApiModelProperty("注液泵编码")
    @TableId("pump_code")
    @JsonSetter("PumpCode")
    private String pumpCode;

    @ApiModelProperty("产品编码")
    @JsonSetter("SysProduct_ID")
    private String productCode;

    @ApiModelProperty("医院编码")
    @JsonSetter("SysHospital_ID")
    private String hospitalCode;

    @ApiModelProperty("住院号")
    @JsonSetter("PatientCode")
    private String patientCode;

    /**
     * The upload key ("BalanceQuantity") and the field name differ. Code that builds or reads
     * upload JSON must use the key, not this field name.
     */
    @ApiModelProperty("剩余量")
    @JsonSetter("BalanceQuantity")
    private BigDecimal remainQuantity;

    @ApiModelProperty("持续量（智能泵当前流速）（脉冲泵KVO）")
    @JsonSetter("ContinueQuantity")
    private BigDecimal continueQuantity;

    @ApiModelProperty("自控量")
    @JsonSetter("SelfQuantity")
    private BigDecimal selfControlQuantity;

    @ApiModelProperty("锁定时间")
    @JsonSetter("LockTime")
    private Integer lockTime;

    @ApiModelProperty("已输入量")
    @JsonSetter("InputQuantity")
    private BigDecimal inputQuantity;

    @ApiModelProperty("有效次数")
    @JsonSetter("TrueNum")
    private Integer validTime;

    @ApiModelProperty("无效次数")
    @JsonSetter("FalseNum")
    private Integer invalidTime;

    @ApiModelProperty("极限量")
    @JsonSetter("MaxQuantity")
    private BigDecimal maxQuantity;

    @ApiModelProperty("首次量")
    @JsonSetter("FirstQuantity")
    private Integer firstQuantity;

    @ApiModelProperty("追加量")
    @JsonSetter("SingleQuantity")
    private BigDecimal singleQuantity;

    @ApiModelProperty("总量")
    @JsonSetter("AllQuantity")
    private Integer totalQuantity;

    @ApiModelProperty("总按次数")
    @JsonSetter("AllCount")
    private Integer totalCount;

    @ApiModelProperty("脉冲量")
    @JsonSetter("PulseQuantity")
    private BigDecimal pulseQuantity;

    @ApiModelProperty("脉冲锁时")
    @JsonSetter("PulseLockTime")
    private Integer pulseLockTime;

    /**
     * Jackson reads this from "FirstLockTime". The fastjson annotation also lets fastjson parsing
     * accept the key "firsLockTime" exactly as spelled.
     */
    @ApiModelProperty("首次量锁时")
    @JsonSetter("FirstLockTime")
    @JSONField(alternateNames = "firsLockTime")
    private Integer firstLockTime;

    @ApiModelProperty("上限")
    @JsonSetter("UpperLimit")
    private BigDecimal upperLimit;

    @ApiModelProperty("下限")
    @JsonSetter("LowerLimit")
    private BigDecimal lowerLimit;

    @ApiModelProperty("自调比例")
    @JsonSetter("CustomScate")
    private Integer customScate;

    @ApiModelProperty("加档有效次数")
    @JsonSetter("AddTrueFrequency")
    private Integer addValidTime;

    @ApiModelProperty("镇痛泵运行状态")
    @JsonSetter("RunState")
    private Integer runState;

    /**
     * Each of the nine bufState fields takes the matching numbered key, BUFState1 through
     * BUFState9.
     */
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState1")
    private Integer bufState1;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState2")
    private Integer bufState2;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState3")
    private Integer bufState3;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState4")
    private Integer bufState4;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState5")
    private Integer bufState5;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState6")
    private Integer bufState6;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState7")
    private Integer bufState7;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState8")
    private Integer bufState8;
    @ApiModelProperty("镇痛泵状态BUF")
    @JsonSetter("BUFState9")
    private Integer bufState9;

    @ApiModelProperty("镇痛评分")
    @JsonSetter("Score")
    private Integer score;

    @ApiModelProperty("加档周期")
    @JsonSetter("FilingCycle")
    private BigDecimal addCycle;

    @ApiModelProperty("减档周期")
    @JsonSetter("ReductionPeriod")
    private BigDecimal reduceCycle;

    @ApiModelProperty("呼叫标记")
    @JsonSetter("CallFlag")
    private Integer callFlag;

    @ApiModelProperty("开始时间")
    @JsonSetter("StartTime")
    private LocalDateTime startTime;

    /**
     * Filled from the upload key "Visible". Because the type is the Boolean wrapper, Lombok keeps
     * the "is" prefix, so the accessors are getIsRemove and setIsRemove.
     */
    @ApiModelProperty("是否可见")
    @JsonSetter("Visible")
    private Boolean isRemove;

    @ApiModelProperty("状态标记")
    @JsonSetter("StateFlag")
    private Integer stateFlag;

    @ApiModelProperty("是否在服务区")
    @JsonSetter("NoSignal")
    private Integer noSignal;

    @ApiModelProperty("显示状态")
    @JsonSetter("ViewState")
    private String viewState;

    @ApiModelProperty("备注")
    @JsonSetter("Remark")
    private String remark;

    @ApiModelProperty("最后上传时间")
    @JsonSetter("LastUploadTime")
    private LocalDateTime lastUploadTime;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

    /**
     * Has no upload key mapping. As with isRemove, Lombok generates getIsFamily and setIsFamily.
     */
    @ApiModelProperty("是否是家用")
    private Boolean isFamily;

    /**
     * Kept as a String taken from the key "Number_1", so the pressure data is stored without being
     * parsed.
     */
    @ApiModelProperty("电机运行时采集的压力数据")
    @JsonSetter("Number_1")
    private String number1;

    @ApiModelProperty("电机非运行时采集的压力数据")
    @JsonSetter("Number_2")
    private String number2;

    @ApiModelProperty("电机状态")
    private String numberStatus;
}
