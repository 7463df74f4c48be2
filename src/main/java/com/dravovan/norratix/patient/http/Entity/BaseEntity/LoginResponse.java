/*
 * Login response that adds a user-info payload, null until set, to the base response.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 用户登录实体
 * 
 */
public class LoginResponse extends ResponseEntity {
	private UserInfoEntity data = null;

	public UserInfoEntity getData() {
		return data;
	}

	public void setData(UserInfoEntity data) {
		this.data = data;
	}

}
