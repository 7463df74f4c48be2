/*
 * One advice line with begin time, end time and content text, all kept as strings.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 医嘱条目 */
public class DocAdviceSubItem extends Entity {
	private String beginTime;
	private String endTime;
	private String content;

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getContent() {
		return content;
	}
}
