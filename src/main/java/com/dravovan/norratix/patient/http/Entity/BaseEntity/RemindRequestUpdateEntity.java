/*
 * The same body as a new schedule, plus the id of the schedule to change.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 修改日程 */
public class RemindRequestUpdateEntity extends RemindRequestEntity {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
