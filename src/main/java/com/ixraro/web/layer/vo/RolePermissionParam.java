/*
 * Carries a role ID together with a list of permission IDs, set and read through plain accessors.
 * equals and hashCode compare the ID and the list, and leave the list comparison to the list's own
 * equals and hashCode.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "RolePermissionParam", description = "字段: "+"接口: 接口名称 | 接口名称 | 注释")
public class RolePermissionParam {

	@ApiModelProperty("接口: roleID | 角色ID")
	private Integer roleId;
	
	@ApiModelProperty("接口: 权限List | 权限")
	private List<Integer> permissionList;

	public Integer getRoleId() {
		return roleId;
	}

	/**
	 * Returns the stored list reference itself, so edits made through it change this object's
	 * equality and hash. An instance already held in a hash set must not have its list edited.
	 */
	public List<Integer> getPermissionList() {
		return permissionList;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public void setPermissionList(List<Integer> permissionList) {
		this.permissionList = permissionList;
	}

	@Override
	public String toString() {
		return "RolePermissionParam(roleId=" + this.getRoleId() + ", permissionList=" + this.getPermissionList() + ")";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof RolePermissionParam)) return false;
		RolePermissionParam other = (RolePermissionParam) o;
		if (!other.canEqual(this)) return false;
		Object this$roleId = this.getRoleId();
		Object other$roleId = other.getRoleId();
		if (this$roleId == null ? other$roleId != null : !this$roleId.equals(other$roleId)) return false;
		Object this$permissionList = this.getPermissionList();
		Object other$permissionList = other.getPermissionList();
		// List equality goes element by element in order, so [1,2] and [2,1] give unequal params.
		// A null list equals only another null list.
		if (this$permissionList == null ? other$permissionList != null : !this$permissionList.equals(other$permissionList))
			return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof RolePermissionParam;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $roleId = this.getRoleId();
		result = result * PRIME + ($roleId == null ? 43 : $roleId.hashCode());
		Object $permissionList = this.getPermissionList();
		result = result * PRIME + ($permissionList == null ? 43 : $permissionList.hashCode());
		return result;
	}
}
