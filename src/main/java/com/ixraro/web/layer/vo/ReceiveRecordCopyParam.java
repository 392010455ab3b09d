/*
 * Carries paging and filter values for record queries, with Lombok @Data generating the accessors
 * and Swagger annotations describing each field; any field a caller never sets stays null, apart
 * from the paging defaults.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description <p>字段: 接口: 接口名称 | 接口名称 | 注释</p>
 */
@ApiModel(value = "ReceiveRecordCopyParam", description = "字段: 接口: 接口名称 | 接口名称 | 注释")
@Data
public class ReceiveRecordCopyParam {
    //--------------------------页面参数--

    @ApiModelProperty(value = "接口: null | 第几页")
    private Integer pageNo = 1;
    @ApiModelProperty(value = "接口: null | 条数")
    private Integer pageSize = 10;
    //---------------------页面查询  ----------

    @ApiModelProperty(value = "接口: selectRevRecordByPatient | 病人ID")
    private String patientId;
    @ApiModelProperty(value = "接口: queryFuzzyHistory| 住院号")
    private String patientCode;

    @ApiModelProperty(value = "接口: selectRevRecordByPatient | queryFuzzyHistory | 泵Code")
    private String pumpCode;
    @ApiModelProperty(value = "接口: queryFuzzyHistory | 产品ID")
    private String productCode;
    @ApiModelProperty(value = "接口: selectRevRecordByPatient | queryFuzzyHistory | 医院ID ")
    private String hospitalCode;
    /**
     * viewState is kept as a String rather than a number, so it holds any text a caller sets.
     */
    @ApiModelProperty(value = "接口: queryFuzzyHistory | 状态信息 ")
    private String viewState;
}
