/*
 * Response wrapper whose data field holds a PatientDataList.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 就诊人列表 */
public class PatientListResponse extends ResponseEntity {
	private PatientDataList data;

	public PatientDataList getData() {
		return data;
	}
}
