/*
 * Purchased service detail: fee text plus start and expiry times, all strings with getters only.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 增值服务订单详情 */
public class FeeservListDetailEntity extends Entity {
	private String feeInfo;
	private String startTime;
	private String expireTime;

	public String getFeeInfo() {
		return feeInfo;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getExpireTime() {
		return expireTime;
	}
}
