/*
 * Read-only visit card record with getters and no setters: card id and number, the hospital's id
 * and name, and the patient's name.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 就诊卡 */
public class ClinicCardEntity extends Entity {
	/** 就诊卡Id */
	private String vscardId;
	/** 就诊卡号 */
	private String vscardNo;
	private String hospitalId;
	private String hospitalName;
	private String patientName;

	public String getVscardId() {
		return vscardId;
	}

	public String getVscardNo() {
		return vscardNo;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getPatientName() {
		return patientName;
	}
}
