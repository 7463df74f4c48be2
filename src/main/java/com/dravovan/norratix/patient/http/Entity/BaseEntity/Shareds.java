/*
 * One person a schedule is shared with, sent inside RemindRequestEntity; isAlert decides whether
 * that person is also reminded.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 日程共享人 */
public class Shareds extends Entity {
	private String userId;
	/** 是否提醒 */
	private boolean isAlert;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isAlert() {
		return isAlert;
	}

	public void setIsAlert(boolean isAlert) {
		this.isAlert = isAlert;
	}
}
