/*
 * Reply to a phone number check; if the field is missing from the reply, isExist keeps the Java
 * default of false.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 验证手机号码 */
public class ValidatePhoneNumEntity extends Entity {
	/** 手机号是否已注册 */
	private boolean isExist;

	public boolean isExist() {
		return isExist;
	}
}
