/*
 * Holds the verification code string the server returns; it is read-only.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 验证码 */
public class VerifyCodeEntity extends Entity {
	private String verifyCode;

	public String getVerifyCode() {
		return verifyCode;
	}
}
