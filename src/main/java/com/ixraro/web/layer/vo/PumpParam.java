/*
 * Holds the paging and filter values that pump queries take, with Lombok @Data generating the
 * getters, setters, equals, hashCode and toString, and Swagger annotations describing each field
 * in the API docs. The Swagger text on each field names the queries said to read it, so one object
 * serves several queries. Any field a caller never sets stays null, apart from the two paging
 * defaults.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description <p>字段: 接口: 接口名称 | 接口名称 | 注释</p>
 */
@ApiModel(value = "PumpParam", description = "字段: 接口: 接口名称 | 接口名称 | 注释")
@Data
public class PumpParam {
    //--------------------------页面参数------
    @ApiModelProperty(value = "接口: selectPumpByCustom | selectPumpByUser | 第几页")
    private Integer pageNo = 1;// 第几页，缺省则查第一页
    /**
     * pageSize defaults to 10, as pageNo defaults to 1, but both are boxed Integers, so a caller
     * can still set them to null and readers should not assume a value is present.
     */
    @ApiModelProperty(value = "接口: selectPumpByCustom | selectPumpByUser | 条数")
    private Integer pageSize = 10; // 条数，缺省为10
    //---------------------- 查询条件  -----

    @ApiModelProperty(value = "接口: selectPumpByCustom | 用户名")
    private String userCode;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 病区")
    private String ward;
    @ApiModelProperty(value = "接口: selectPumpByCustom | selectPumpByUser | 住院号")
    private String patientCode;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 床号")
    private String bedNo;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 麻醉医生")
    private String doctor;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 患者姓名")
    private String patientName;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 手术名称")
    private String operation;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 性别")
    private String sex;
    @ApiModelProperty(value = "接口: selectPumpByCustom | 麻醉方式")
    private String anesthesiaMode;
    @ApiModelProperty(value = "接口: selectPumpByCustom | selectPumpByUser | 产品ID")
    private String productCode;
    @ApiModelProperty(value = "接口: getPumpInfo | selectPumpByUser | selectPumpByCustom | 医院ID ")
    private String hospitalCode;
    @ApiModelProperty(value = "接口: getPumpListByUser | selectPumpByCustom | 状态标记")
    private Integer stateFlag;
    @ApiModelProperty(value = "接口: getPumpInfo | 病人ID")
    private String patientId;

    @ApiModelProperty(value = "接口: getPumpInfo | 泵Code")
    private String pumpCode;

    /**
     * upAndDown is a boxed Boolean, so it has three states: true, false, or null when never set.
     */
    @ApiModelProperty(value = "接口: getPumpListByUser | 智能泵加档减档")
    private Boolean upAndDown;
    @ApiModelProperty(value = "接口: getPumpListByUser | 智能泵报警")
    private Integer bufState9;
    @ApiModelProperty(value = "接口: getPumpListByUser | 运行状态")
    private Integer runState;

}
