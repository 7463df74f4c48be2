/*
 * Write-only body for creating a schedule: title, remark, agenda and alert times as strings, and
 * the Shareds array of people it is shared with.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 日程请求 */
public class RemindRequestEntity extends Entity {
	private String title;
	private String remark;
	private String agendaTime;
	private String alertTime;
	private Shareds[] shareds;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAgendaTime(String agendaTime) {
		this.agendaTime = agendaTime;
	}

	public void setAlertTime(String alertTime) {
		this.alertTime = alertTime;
	}

	public void setShareds(Shareds[] shareds) {
		this.shareds = shareds;
	}
}
