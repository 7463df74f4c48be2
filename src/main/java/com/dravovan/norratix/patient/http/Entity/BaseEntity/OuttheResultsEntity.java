/*
 * Examination result with test name, hospital, department, sent time, two doctor names, and a list
 * of ReportSubItem rows.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.List;

/** 检查结果 */
public class OuttheResultsEntity extends Entity {
	private String testName;
	private String hospitalName;
	private String departmentName;
	private String sentTime;
	private String doctorName;
	/** 检验医生 */
	private String checkDoctorName;
	private List<ReportSubItem> items;

	public String getTestName() {
		return testName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getSentTime() {
		return sentTime;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getCheckDoctorName() {
		return checkDoctorName;
	}

	/**
	 * Returned as held, so it may be null when the data has no items.
	 */
	public List<ReportSubItem> getItems() {
		return items;
	}
}
