/*
 * Request parameter holder for patient queries. It has the same paging, patient, product, hospital
 * and pump fields as the score parameter class and adds name, ward and bed filters. Lombok @Data
 * supplies the accessors.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "PatientParam" , description = "字段: 接口: 接口名称 | 接口名称 | 注释")
public class PatientParam {

	@ApiModelProperty(value = "接口: null | 第几页")
	private Integer pageNo = 1;

	@ApiModelProperty(value = "接口: null | 条数")
	private Integer pageSize = 10;

	@ApiModelProperty(value = "接口: getNewScore | getFuzzyScore| 住院号")
	private String patientCode ;

	@ApiModelProperty(value = "接口: getFollowUp | getNewScore | 产品ID")
	private String productCode;

	@ApiModelProperty(value = "接口: getFollowUp | getNewScore | 医院ID ")
	private String hospitalCode;

	@ApiModelProperty(value = "接口: getFuzzyScore | 泵号 ")
	private String pumpCode;

	@ApiModelProperty(value = "接口: getFuzzyScore | 人名 ")
	private String name;

	@ApiModelProperty(value = "接口: getFuzzyScore | 病区号 ")
	private String wardCode;

	@ApiModelProperty(value = "接口: getFuzzyScore | 床号 ")
	private String bedCode;

}
