/*
 * Purchased service row that links a service (id, name, icon) to a doctor (id, name, department),
 * with purchase and expiry times and an expired flag.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 增值服务订单 */
public class FeeservListEntity extends Entity {
	private String trackId;
	private String feeservId;
	private String feeservName;
	private String iconUrl;
	private String doctorId;
	private String doctorName;
	private String departmentName;
	private String purchaseTime;
	private String expireTime;
	/**
	 * Stored as received rather than worked out from expireTime; a missing value reads false.
	 */
	private boolean isExpired;

	public String getTrackId() {
		return trackId;
	}

	public String getFeeservId() {
		return feeservId;
	}

	public String getFeeservName() {
		return feeservName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getPurchaseTime() {
		return purchaseTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public boolean isExpired() {
		return isExpired;
	}
}
