/*
 * Read-only result of a successful registration: user and patient ids, the session token, and the
 * messaging account name and password.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 注册成功返回的用户信息 */
public class RegisterEntity extends Entity {
	/** 用户Id */
	private String userId;
	private String token;
	/** 就诊人Id */
	private String patientId;
	/** 环信账号 */
	private String emchatName;
	/** 环信密码 */
	private String emchatPwd;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getPatientId() {
		return patientId;
	}

	public String getEmchatName() {
		return emchatName;
	}

	public String getEmchatPwd() {
		return emchatPwd;
	}
}
