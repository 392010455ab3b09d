/*
 * Carries one password-change request: the user code, the current password and the new password
 * entered twice. Values arrive through the setters. toString hides all three passwords, while
 * equals and hashCode still compare and hash them along with the user code.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModelProperty;

public class UserChangePwdParam {

	@ApiModelProperty("接口: changePwd | 用户ID")
	private String userCode;

	@ApiModelProperty("接口: changePwd | 旧密码")
	private String oldPassword;
	
	/**
	 * This field and newPwdTwo hold the two entries of the new password; nothing in this class
	 * checks that they match.
	 */
	@ApiModelProperty("接口: changePwd | 新密码第一次输入") 
	private String newPwdOne;
	
	@ApiModelProperty("接口: changePwd | 新密码第二次输入") 
	private String newPwdTwo;

	public String getUserCode() {
		return userCode;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public String getNewPwdOne() {
		return newPwdOne;
	}

	public String getNewPwdTwo() {
		return newPwdTwo;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPwdOne(String newPwdOne) {
		this.newPwdOne = newPwdOne;
	}

	public void setNewPwdTwo(String newPwdTwo) {
		this.newPwdTwo = newPwdTwo;
	}

	@Override
	public String toString() {
		// The three passwords are masked, so a logged request shows none of them.
		return "UserChangePwdParam(userCode=" + this.getUserCode() + ", oldPassword=******"
				+ ", newPwdOne=******, newPwdTwo=******)";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof UserChangePwdParam)) return false;
		UserChangePwdParam other = (UserChangePwdParam) o;
		// Calling canEqual on the other object keeps equality symmetric if a subclass narrows what
		// it accepts.
		if (!other.canEqual(this)) return false;
		Object this$userCode = this.getUserCode();
		Object other$userCode = other.getUserCode();
		if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
		Object this$oldPassword = this.getOldPassword();
		Object other$oldPassword = other.getOldPassword();
		// The password fields take part in equality, so two requests for the same user with
		// different old passwords are unequal.
		if (this$oldPassword == null ? other$oldPassword != null : !this$oldPassword.equals(other$oldPassword))
			return false;
		Object this$newPwdOne = this.getNewPwdOne();
		Object other$newPwdOne = other.getNewPwdOne();
		if (this$newPwdOne == null ? other$newPwdOne != null : !this$newPwdOne.equals(other$newPwdOne)) return false;
		Object this$newPwdTwo = this.getNewPwdTwo();
		Object other$newPwdTwo = other.getNewPwdTwo();
		if (this$newPwdTwo == null ? other$newPwdTwo != null : !this$newPwdTwo.equals(other$newPwdTwo)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof UserChangePwdParam;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		// Uses the same 59/43 folding as the other params. A request with only userCode set hashes
		// to (((59+h)*59+43)*59+43)*59+43, where h is the user code's String hash, wrapping on int
		// overflow.
		Object $userCode = this.getUserCode();
		result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
		Object $oldPassword = this.getOldPassword();
		result = result * PRIME + ($oldPassword == null ? 43 : $oldPassword.hashCode());
		Object $newPwdOne = this.getNewPwdOne();
		result = result * PRIME + ($newPwdOne == null ? 43 : $newPwdOne.hashCode());
		Object $newPwdTwo = this.getNewPwdTwo();
		result = result * PRIME + ($newPwdTwo == null ? 43 : $newPwdTwo.hashCode());
		return result;
	}
}
