/*
 * Maps one row of the bus_patient table. The row holds a patient's identity, ward and bed, surgery
 * and anaesthesia details, the pump code, and the people who configured, removed, destroyed or
 * witnessed the pump. Lombok generates getters, equals and hashCode, and setters that return this
 * so calls can chain. The @ApiModelProperty texts become the field descriptions in the generated
 * API docs.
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
 * 病人信息表
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("bus_patient")
@ApiModel(value = "BusPatientEntity对象", description = "")
public class BusPatientEntity implements Serializable {

    /**
     * Fixed, so serialized instances stay readable after compatible changes such as added fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The patient id the cloud assigns is the table key, so saveOrUpdate of a patient that comes
     * again updates its row.
     */
    @ApiModelProperty(value = "病人ID")
    @TableId("patient_id")
    private String patientId;

    /**
     * A plain column that the database numbers.
     */
    @ApiModelProperty(value = "序号", hidden = true)
    private Long id;

    /**
     * With MyBatis-Plus's default camel-case mapping, each field maps to its snake_case column,
     * e.g. hospitalCode to hospital_code.
     */
    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "产品编码")
    private String productCode;

    @ApiModelProperty(value = "住院号")
    private String patientCode;

    @ApiModelProperty(value = "注液泵编码")
    private String pumpCode;

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "性别")
    private String sex;

    @ApiModelProperty(value = "体重")
    private String weight;

    @ApiModelProperty(value = "年龄")
    private Integer age;

    @ApiModelProperty(value = "病区")
    private String wardCode;

    @ApiModelProperty(value = "床号")
    private String bedCode;

    @ApiModelProperty(value = "手术名称")
    private String operationName;

    @ApiModelProperty(value = "手术医生")
    private String operationDoctor;

    @ApiModelProperty(value = "ASA")
    private String asa;

    @ApiModelProperty(value = "镇痛方式")
    private String easyMode;

    @ApiModelProperty(value = "麻醉医生1")
    private String anesthesiaDoctor1;

    @ApiModelProperty(value = "麻醉医生2")
    private String anesthesiaDoctor2;

    @ApiModelProperty(value = "麻醉方式")
    private String anesthesiaMode;

    @ApiModelProperty(value = "配置人")
    private String configPerson;

    @ApiModelProperty(value = "配方")
    private String formula;

    @ApiModelProperty(value = "撤泵人")
    private String undoPerson;

    @ApiModelProperty(value = "销毁人")
    private String destoryPerson;

    @ApiModelProperty(value = "见证人")
    private String witnessPerson;

    /**
     * cloud.patient sends this as epoch milliseconds; RabbitHandle converts it before setting it.
     */
    @ApiModelProperty(value = "撤泵时间")
    private LocalDateTime undoTime;

    @ApiModelProperty(value = "盐")
    private String salt;

    @ApiModelProperty(value = "余量")
    private String remain;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "是否删除")
    private String isDelete;

    /**
     * hidden keeps these timestamps out of the API docs, as it does for id.
     */
    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;

}
