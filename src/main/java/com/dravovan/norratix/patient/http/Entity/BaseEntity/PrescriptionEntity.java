/*
 * Read-only prescription record with no setters, so its fields are filled only by code that writes
 * fields directly, such as a JSON parser.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 处方 */
public class PrescriptionEntity extends Entity {
	private String id;
	private String diagnosis;
	private String departmentName;
	private String createTime;
	private String doctorName;

	public String getId() {
		return id;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDoctorName() {
		return doctorName;
	}
}
