package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * The body of POST /login.
 */
@Data
@ApiModel(value = "UserLoginParam", description = "字段: 接口: 接口名称 | 接口名称 | 注释")
public class UserLoginParam {

	@ApiModelProperty(value = "接口: login | 登录账户")
	private String username;

	/**
	 * AES-encrypted and Base64-encoded; BusLoginController decrypts it.
	 */
	@ApiModelProperty(value = "接口: login | 密码(AES加密)")
	private String password;

}
