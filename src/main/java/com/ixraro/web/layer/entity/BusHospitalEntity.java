/*
 * Maps one row of the bus_hospital table for MyBatis-Plus and doubles as a Swagger API model
 * describing a hospital's location codes, contact details and software and hardware details.
 * Lombok generates the accessors, equals, hashCode and toString at compile time.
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
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("bus_hospital")
@ApiModel(value="BusHospitalEntity对象", description="")
public class BusHospitalEntity implements Serializable {

    private static final long serialVersionUID=1L;

    /**
     * The database generates this key on insert, so it is left null on new objects and hidden from
     * the API documentation.
     */
    @ApiModelProperty(value = "主键", hidden = true)
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "医院编号", hidden = true)
    private String hospitalCode;

    @ApiModelProperty(value = "医院地址")
    private String hospitalAddress;

    /**
     * The field name is spelled as it stands; MyBatis-Plus derives the column name from it, so
     * renaming it changes the mapped column.
     */
    @ApiModelProperty(value = "医院名称")
    private String hosptialName;

    @ApiModelProperty(value = "省编码")
    private String provinceCode;

    @ApiModelProperty(value = "市编码")
    private String cityCode;

    @ApiModelProperty(value = "区编码")
    private String areaCode;

    @ApiModelProperty(value = "机构编码")
    private String bodyCode;

    @ApiModelProperty(value = "邮编")
    private String zipCode;

    @ApiModelProperty(value = "传真")
    private String fax;

    @ApiModelProperty(value = "联系电话")
    private String telephone;

    @ApiModelProperty(value = "邮箱")
    private String email;

    @ApiModelProperty(value = "软件版本")
    private String softwareVersion;

    @ApiModelProperty(value = "软件类型")
    private String softwareType;

    @ApiModelProperty(value = "硬件版本")
    private String hardwareVersion;

    @ApiModelProperty(value = "硬件类型")
    private String hardwareType;

    @ApiModelProperty(value = "ip地址")
    private String ip;

    @ApiModelProperty(value = "创建时间", hidden = true)
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "更新时间", hidden = true)
    private LocalDateTime gmtModified;


}
