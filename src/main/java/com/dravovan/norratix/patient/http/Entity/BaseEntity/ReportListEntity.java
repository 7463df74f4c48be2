/*
 * One report in a report list reply, read-only; category is the field that separates examinations
 * from other kinds of report.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 检验检查报告 */
public class ReportListEntity extends Entity {
	private String id;
	private String testName;
	private String sentTime;
	/** 类别，code 2:检查 */
	private MapEntity category;

	public String getId() {
		return id;
	}

	public String getTestName() {
		return testName;
	}

	public String getSentTime() {
		return sentTime;
	}

	public MapEntity getCategory() {
		return category;
	}
}
