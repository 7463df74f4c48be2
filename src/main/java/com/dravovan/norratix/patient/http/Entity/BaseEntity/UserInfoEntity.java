/*
 * Login result that is copied into local records rather than used directly: each @ConvertMapping
 * lists target Class.field names, so userId and patientId go to both UserEntity and PatientEntity,
 * while token and the messaging name and password go only to UserEntity.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import com.dravovan.norratix.patient.dto.converter.ConvertMapping;
import com.dravovan.norratix.patient.dto.converter.GenerateConverter;

/**
 * 登录返回的用户信息，fillOut 按 @ConvertMapping 填充到 UserEntity、PatientEntity
 */
public class UserInfoEntity extends GenerateConverter {
	/** 用户Id */
	@ConvertMapping({"UserEntity.userId", "PatientEntity.userId"})
	private String userId;
	/**
	 * There is no getter for token, so outside this class it is read only through the UserEntity
	 * copy.
	 */
	@ConvertMapping("UserEntity.token")
	private String token;
	/** 就诊人Id */
	@ConvertMapping({"UserEntity.patientId", "PatientEntity.patientId"})
	private String patientId;
	/** 环信账号 */
	@ConvertMapping("UserEntity.emchatName")
	private String emchatName;
	/** 环信密码 */
	@ConvertMapping("UserEntity.emchatPwd")
	private String emchatPwd;

	public String getUserId() {
		return userId;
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
