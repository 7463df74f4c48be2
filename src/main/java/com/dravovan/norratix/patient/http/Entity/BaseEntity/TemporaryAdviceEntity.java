/*
 * Temporary order sheet read from the server: the header fields give hospital, department, filling
 * date, doctor and nurse, and subitems holds each order line as a DocAdviceSubItem.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.List;

/** 临时医嘱 */
public class TemporaryAdviceEntity extends Entity {
	private List<DocAdviceSubItem> subitems;
	private String hospitalName;
	private String departmentName;
	private String fillingDate;
	private String doctorName;
	/** 护士 */
	private String nurse;

	public List<DocAdviceSubItem> getSubitems() {
		return subitems;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getFillingDate() {
		return fillingDate;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getNurse() {
		return nurse;
	}
}
