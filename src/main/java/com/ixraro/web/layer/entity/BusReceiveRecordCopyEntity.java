/*
 * Entity for one row of the bus_receive_record_copy table, holding an infusion pump's reported
 * state: dosing quantities, counters, lock times, status buffers, pressure readings and
 * timestamps. MyBatis-Plus reads and writes rows through it. Lombok generates the getters,
 * setters, equals, hashCode and toString. Because of @Accessors(chain = true), each setter returns
 * this, so calls can be chained. The Swagger annotations only describe the fields in the API docs
 * and have no effect on persistence.
 */
package com.ixraro.web.layer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * By MyBatis-Plus's default naming, camelCase fields map to underscore columns of this table, so
 * renaming a field changes the column it binds to.
 */
@TableName("bus_receive_record_copy")
@ApiModel(value="BusReceiveRecordCopyEntity对象", description="")
@Data
@Accessors(chain = true)
@ToString
public class BusReceiveRecordCopyEntity implements Serializable {

    /**
     * Keep this fixed, or instances serialized under the old value will no longer deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * AUTO leaves the key to the database's auto-increment, so id stays null until an insert
     * assigns it; hidden keeps it out of the Swagger docs.
     */
    @ApiModelProperty(value = "主键",hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "注液泵编码")
    private String pumpCode;

    @ApiModelProperty(value = "产品编码")
    private String productCode;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "住院号")
    private String patientCode;

    @ApiModelProperty(value = "剩余量")
    private BigDecimal remainQuantity;

    @ApiModelProperty(value = "持续量")
    private BigDecimal continueQuantity;

    @ApiModelProperty(value = "自控量")
    private BigDecimal selfControlQuantity;

    @ApiModelProperty(value = "锁定时间")
    private Integer lockTime;

    @ApiModelProperty(value = "已输入量")
    private BigDecimal inputQuantity;

    @ApiModelProperty(value = "有效次数")
    private Integer validTime;

    @ApiModelProperty(value = "无效次数")
    private Integer invalidTime;

    @ApiModelProperty(value = "极限量")
    private BigDecimal maxQuantity;

    /**
     * firstQuantity and totalQuantity are Integer while the other quantities are BigDecimal, so
     * only whole numbers fit here.
     */
    @ApiModelProperty(value = "首次量")
    private Integer firstQuantity;

    @ApiModelProperty(value = "追加量")
    private BigDecimal singleQuantity;

    @ApiModelProperty(value = "总量")
    private Integer totalQuantity;

    @ApiModelProperty(value = "总按次数")
    private Integer totalCount;

    @ApiModelProperty(value = "脉冲量")
    private BigDecimal pulseQuantity;

    @ApiModelProperty(value = "脉冲锁时")
    private Integer pulseLockTime;

    @ApiModelProperty(value = "首次量锁时")
    private Integer firstLockTime;

    @ApiModelProperty(value = "上限")
    private BigDecimal upperLimit;

    @ApiModelProperty(value = "下限")
    private BigDecimal lowerLimit;

    @ApiModelProperty(value = "自调比例")
    private Integer customScate;

    @ApiModelProperty(value = "加档有效次数")
    private Integer addValidTime;

    @ApiModelProperty(value = "镇痛泵运行状态")
    private Integer runState;

    /**
     * All nine bufState fields share one label and differ only by their numeric suffix.
     */
    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState1;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState2;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState3;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState4;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState5;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState6;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState7;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState8;

    @ApiModelProperty(value = "镇痛泵状态BUF")
    private Integer bufState9;

    @ApiModelProperty(value = "镇痛评分")
    private Integer score;

    @ApiModelProperty(value = "加档周期")
    private BigDecimal addCycle;

    @ApiModelProperty(value = "减档周期")
    private BigDecimal reduceCycle;

    @ApiModelProperty(value = "呼叫标记")
    private Integer callFlag;

    @ApiModelProperty(value = "开始时间")
    private LocalDateTime startTime;

    /**
     * As a Boolean wrapper, Lombok names the accessors getIsRemove and setIsRemove.
     */
    @ApiModelProperty(value = "是否可见")
    private Boolean isRemove;

    @ApiModelProperty(value = "状态标记")
    private Integer stateFlag;

    /**
     * Despite the yes/no label, this is an Integer, not a Boolean.
     */
    @ApiModelProperty(value = "是否在服务区")
    private Integer noSignal;

    @ApiModelProperty(value = "显示状态")
    private String viewState;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "最后上传时间")
    private LocalDateTime lastUploadTime;

    /**
     * Neither timestamp has a fill annotation here, so MyBatis-Plus does not set them
     * automatically from this class.
     */
    @ApiModelProperty(value = "创建时间",hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间",hidden = true)
    private LocalDateTime gmtModified;

    /**
     * Both pressure readings are kept as text, not numbers.
     */
    @ApiModelProperty(value = "电机运行时采集的压力数据")
    private String number1;

    @ApiModelProperty(value = "电机非运行时采集的压力数据")
    private String number2;

    @ApiModelProperty(value = "电机状态")
    private String numberStatus;
    private String number3;
    private String number4;
    private String number5;
    private String number6;
    private String number7;
    private String number8;
    /**
     * The capitalised name still yields getMotorCode and setMotorCode through Lombok.
     */
    private String MotorCode;
    private String dataVersion;


}
