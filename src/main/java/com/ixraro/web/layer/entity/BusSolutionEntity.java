/*
 * Maps one row of the bus_solution table to an object for MyBatis-Plus, holding a pump's dosing
 * settings, press counters and the patient's clinical details as plain fields. Lombok generates
 * the getters, setters, equals, hashCode and toString, and the Swagger annotations describe each
 * field in the generated API docs.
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
 * Chained accessors make each generated setter return this instance, so calls can be strung
 * together, e.g. new BusSolutionEntity().setAge(30).setSex("M").
 */
@Data
@Accessors(chain = true)
@TableName("bus_solution")
@ApiModel(value="BusSolutionEntity对象", description="")
public class BusSolutionEntity implements Serializable {

    /**
     * Java serialization compares this value, so changing it stops earlier serialized instances
     * from being read back.
     */
    private static final long serialVersionUID=1L;

    /**
     * With IdType.AUTO the database assigns the key, so id stays null until insert; hidden keeps
     * it out of the API docs.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "评论ID")
    private String analgesicScoreId;

    @ApiModelProperty(value = "产品ID")
    private String productCode;

    @ApiModelProperty(value = "注液泵编码")
    private String pumbCode;

    @ApiModelProperty(value = "住院号")
    private String patientCode;

    /**
     * BigDecimal keeps fractional amounts exact, while firstQuantity and totalQuantity below are
     * Integer and hold only whole numbers.
     */
    @ApiModelProperty(value = "剩余量")
    private BigDecimal remainQuantity;

    /**
     * Per its description, this column holds the current flow rate for one pump type and the KVO
     * value for pulse pumps, so readers must know the pump type.
     */
    @ApiModelProperty(value = "持续量（智能泵当前流速）（脉冲泵KVO）")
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

    @ApiModelProperty(value = "年龄")
    private Integer age;

    @ApiModelProperty(value = "性别")
    private String sex;

    /**
     * Weight is a String, so no numeric range is enforced here.
     */
    @ApiModelProperty(value = "体重")
    private String weight;

    @ApiModelProperty(value = "手术名称")
    private String operationName;

    @ApiModelProperty(value = "ASA")
    private String asa;

    @ApiModelProperty(value = "镇痛方式")
    private String easyMode;

    @ApiModelProperty(value = "麻醉方式")
    private String anesthesiaMode;

    @ApiModelProperty(value = "配方")
    private String formula;

    /**
     * LocalDateTime carries no time zone, and both timestamps are hidden from the API docs.
     */
    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

}
