/*
 * Puts a RegisterEntity under data beside the state from ResponseEntity; check state before
 * reading data.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 注册 */
public class RegisterResponse extends ResponseEntity {
	private RegisterEntity data;

	public RegisterEntity getData() {
		return data;
	}
}
