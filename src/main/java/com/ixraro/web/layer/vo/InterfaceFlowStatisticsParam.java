/*
 * Carries the paging and filters of the interface call-count search, which
 * SysInterfaceFlowStatisticsServiceImpl copies into the statistics entity.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "InterfaceFlowStatisticsParam", description = "字段: 接口: 接口名称 | 接口名称 | 注释")
public class InterfaceFlowStatisticsParam {

	/**
	 * Defaults of page 1 and 10 rows mean the service's Page gets numbers even when the request
	 * leaves them out.
	 */
	@ApiModelProperty(value = "接口: getFuzzyPatient | 第几页")
	private Integer pageNo = 1;

	@ApiModelProperty(value = "接口: getFuzzyPatient | 条数")
	private Integer pageSize = 10;

	@ApiModelProperty(value = "接口: getFuzzyPatient | 类名")
	private String className;

	@ApiModelProperty(value = "接口: getFuzzyPatient | 方法名")
	private String methodName;

	@ApiModelProperty(value = "接口: getFuzzyPatient | 接口描述")
	private String operation;

	@ApiModelProperty(value = "接口: getFuzzyPatient | 访问次数")
	private Integer count;

	/**
	 * The day as "yyyy-MM-dd"; the controller fills in yesterday when it is left out.
	 */
	@ApiModelProperty(value = "接口: getFuzzyPatient | 统计日期")
	private String statisticsTime;

}
