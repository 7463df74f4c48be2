/*
 * Carries one string, h5Str, which is only ever read through its getter.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 就诊记录 h5 信息 */
public class RecordContenth5Entity extends Entity {
	private String h5Str;

	public String getH5Str() {
		return h5Str;
	}
}
