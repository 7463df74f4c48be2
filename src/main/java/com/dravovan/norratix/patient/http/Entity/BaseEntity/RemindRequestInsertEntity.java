/*
 * Extends the remind request with a creator ID that starts null until set.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

public class RemindRequestInsertEntity extends RemindRequestEntity {
	private String creatorId;

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
}
