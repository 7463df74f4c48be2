/*
 * Hospital coordinates as latitude and longitude strings, which saveHospitalList copies onto
 * HospitalEntity.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 医院坐标 */
public class HosLocation extends Entity {
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
