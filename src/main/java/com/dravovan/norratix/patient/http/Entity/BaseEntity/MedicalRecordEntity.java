/*
 * Medical record row with visit date, a record type given as a code-and-label MapEntity, hospital
 * and department names, and diagnosis text, all read-only.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 病历 */
public class MedicalRecordEntity extends Entity {
	private String visitDate;
	private MapEntity type;
	private String hosName;
	private String depName;
	private String diagnosisContents;

	public String getVisitDate() {
		return visitDate;
	}

	public MapEntity getType() {
		return type;
	}

	public String getHosName() {
		return hosName;
	}

	public String getDepName() {
		return depName;
	}

	public String getDiagnosisContents() {
		return diagnosisContents;
	}
}
