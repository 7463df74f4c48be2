/*
 * Lab result with test name, hospital, department, report date, doctor, description and opinion,
 * each a string exposed only through a getter. There are no setters, so the values stay as they
 * were filled.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 检验结果 */
public class LabResultsEntity extends Entity {
	private String name;
	private String hospitalName;
	private String departmentName;
	private String reportDate;
	private String doctorName;
	private String description;
	private String opinion;

	public String getName() {
		return name;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getReportDate() {
		return reportDate;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDescription() {
		return description;
	}

	public String getOpinion() {
		return opinion;
	}
}
