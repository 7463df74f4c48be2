/*
 * Write-only request body that names a user and every schedule id to delete in one call.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 删除日程 */
public class RemindDeleteEntity extends Entity {
	private String userId;
	private String[] ids;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}
}
