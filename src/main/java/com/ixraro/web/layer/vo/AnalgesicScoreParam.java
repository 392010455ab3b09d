/*
 * Request parameter holder for score queries. Lombok @Data generates the accessors, equals,
 * hashCode and toString. The Swagger annotations document each field, and their text lists the
 * endpoints that read it.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "AnalgesicScoreParam" , description = "字段: 接口: 接口名称 | 接口名称 | 注释")
public class AnalgesicScoreParam {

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

	@ApiModelProperty(value = "接口: getFuzzyScore | 评论人 ")
	private String creator;

}
