/*
 * Carries the paging and filters of the getFuzzyHospital search, with accessors from Lombok.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "HospitalParam", description = "字段: 接口: 接口名称 | 接口名称 | 注释")
public class HospitalParam {

	/**
	 * Page 1 and 10 rows apply when the request leaves these values out.
	 */
	@ApiModelProperty(value = "接口: getFuzzyHospital | 第几页")
	private Integer pageNo = 1;

	@ApiModelProperty(value = "接口: getFuzzyHospital | 条数")
	private Integer pageSize = 10;

	@ApiModelProperty(value = "接口: getFuzzyHospital | 医院编号")
	private String hospitalCode;

	@ApiModelProperty(value = "接口: getFuzzyHospital | 医院名称")
	private String hosptialName;

	@ApiModelProperty(value = "接口: getFuzzyHospital | 省编码")
	private String provinceCode;

	@ApiModelProperty(value = "接口: getFuzzyHospital | 市编码")
	private String cityCode;

	@ApiModelProperty(value = "接口: getFuzzyHospital | 区编码")
	private String areaCode;

}
