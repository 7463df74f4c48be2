/*
 * Long-term advice: a list of DocAdviceSubItem lines plus creation time and the doctor, hospital,
 * department and nurse names.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.List;

/** 长期医嘱 */
public class LongAdviceEntity extends Entity {
	private List<DocAdviceSubItem> items;
	private String createTime;
	private String doctorName;
	private String hospitalName;
	private String departmentName;
	private String nurse;

	/**
	 * Returned as held, so it may be null when the data has no items.
	 */
	public List<DocAdviceSubItem> getItems() {
		return items;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getNurse() {
		return nurse;
	}
}
