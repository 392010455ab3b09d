/*
 * Holds the query values for paged receive-record lookups: page number and page size, plus
 * patient, pump, product, hospital and view-state filters. Callers fill it through the setters and
 * read it back through the getters, and toString, equals and hashCode also read every field
 * through the getters rather than directly. equals and hashCode cover all eight fields and treat
 * two nulls as equal, so two instances with the same values behave as the same key in hash-based
 * maps and sets.
 */
package com.ixraro.web.layer.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "ReceiveRecordParam", description = "字段: "+"接口: 接口名称 | 接口名称 | 注释")
public class ReceiveRecordParam {

	/**
	 * Starts at 1 when no value is supplied, but any setter call replaces it, even one that passes
	 * null.
	 */
	@ApiModelProperty("接口: null | 第几页")
	private Integer pageNo = 1;

	/**
	 * Defaults to 10 rows per page; because it is boxed, it becomes null after setPageSize(null).
	 */
	@ApiModelProperty("接口: null | 条数")
	private Integer pageSize = 10;
	
	@ApiModelProperty("接口: selectRevRecordByPatient | 病人ID")
	private String patientId;

	@ApiModelProperty("接口: queryFuzzyHistory| 住院号")
	private String patientCode;
	
	@ApiModelProperty("接口: selectRevRecordByPatient | queryFuzzyHistory | 泵Code")
	private String pumpCode;
	
	@ApiModelProperty("接口: queryFuzzyHistory | 产品ID")
	private String productCode;
	
	@ApiModelProperty("接口: selectRevRecordByPatient | queryFuzzyHistory | 医院ID ")
	private String hospitalCode;	
	
	@ApiModelProperty("接口: queryFuzzyHistory | 状态信息 ")
	private String viewState;

	public Integer getPageNo() {
		return pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public String getPatientId() {
		return patientId;
	}

	public String getPatientCode() {
		return patientCode;
	}

	public String getPumpCode() {
		return pumpCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getHospitalCode() {
		return hospitalCode;
	}

	public String getViewState() {
		return viewState;
	}

	/**
	 * There is no range check, so zero, negative or null values are stored as given and reach
	 * equals, hashCode and toString unchanged.
	 */
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setPatientCode(String patientCode) {
		this.patientCode = patientCode;
	}

	public void setPumpCode(String pumpCode) {
		this.pumpCode = pumpCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	public void setViewState(String viewState) {
		this.viewState = viewState;
	}

	@Override
	public String toString() {
		// Concatenates every field through its getter, and a null field prints as the text null.
		return "ReceiveRecordParam(pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ", patientId="
				+ this.getPatientId() + ", patientCode=" + this.getPatientCode() + ", pumpCode=" + this.getPumpCode()
				+ ", productCode=" + this.getProductCode() + ", hospitalCode=" + this.getHospitalCode() + ", viewState="
				+ this.getViewState() + ")";
	}

	@Override
	public boolean equals(Object o) {
		// The same reference returns true before any field is read.
		if (o == this) return true;
		if (!(o instanceof ReceiveRecordParam)) return false;
		ReceiveRecordParam other = (ReceiveRecordParam) o;
		// Calling canEqual on the other object keeps equality symmetric when a subclass overrides
		// canEqual to refuse instances of this class.
		if (!other.canEqual(this)) return false;
		Object this$pageNo = this.getPageNo();
		Object other$pageNo = other.getPageNo();
		// Each field check follows the same pattern: two nulls match, one null fails, and
		// otherwise the field's own equals decides. The first mismatch returns false.
		if (this$pageNo == null ? other$pageNo != null : !this$pageNo.equals(other$pageNo)) return false;
		Object this$pageSize = this.getPageSize();
		Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
		Object this$patientId = this.getPatientId();
		Object other$patientId = other.getPatientId();
		if (this$patientId == null ? other$patientId != null : !this$patientId.equals(other$patientId)) return false;
		Object this$patientCode = this.getPatientCode();
		Object other$patientCode = other.getPatientCode();
		if (this$patientCode == null ? other$patientCode != null : !this$patientCode.equals(other$patientCode))
			return false;
		Object this$pumpCode = this.getPumpCode();
		Object other$pumpCode = other.getPumpCode();
		if (this$pumpCode == null ? other$pumpCode != null : !this$pumpCode.equals(other$pumpCode)) return false;
		Object this$productCode = this.getProductCode();
		Object other$productCode = other.getProductCode();
		if (this$productCode == null ? other$productCode != null : !this$productCode.equals(other$productCode))
			return false;
		Object this$hospitalCode = this.getHospitalCode();
		Object other$hospitalCode = other.getHospitalCode();
		if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode))
			return false;
		Object this$viewState = this.getViewState();
		Object other$viewState = other.getViewState();
		if (this$viewState == null ? other$viewState != null : !this$viewState.equals(other$viewState)) return false;
		return true;
	}

	/**
	 * A subclass that adds state can override this to return false for objects that are not of its
	 * type, and equals then honours that answer from either side.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof ReceiveRecordParam;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as result*59 plus its hash, with 43 standing for null. With the
		// defaults and no filters set: 1*59+1=60, then 60*59+10=3550, then 3550*59+43=209493 for
		// the null patientId, and so on. Later steps overflow int and wrap silently.
		final int PRIME = 59;
		int result = 1;
		Object $pageNo = this.getPageNo();
		result = result * PRIME + ($pageNo == null ? 43 : $pageNo.hashCode());
		Object $pageSize = this.getPageSize();
		result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
		Object $patientId = this.getPatientId();
		result = result * PRIME + ($patientId == null ? 43 : $patientId.hashCode());
		Object $patientCode = this.getPatientCode();
		result = result * PRIME + ($patientCode == null ? 43 : $patientCode.hashCode());
		Object $pumpCode = this.getPumpCode();
		result = result * PRIME + ($pumpCode == null ? 43 : $pumpCode.hashCode());
		Object $productCode = this.getProductCode();
		result = result * PRIME + ($productCode == null ? 43 : $productCode.hashCode());
		Object $hospitalCode = this.getHospitalCode();
		result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
		Object $viewState = this.getViewState();
		result = result * PRIME + ($viewState == null ? 43 : $viewState.hashCode());
		return result;
	}
}
