/*
 * Response carrying a verification code payload on top of the base response fields.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**注册验证码**/
public class VerifyCodeResponse extends ResponseEntity{
	private VerifyCodeEntity data;

	public VerifyCodeEntity getData() {
		return data;
	}

	public void setData(VerifyCodeEntity data) {
		this.data = data;
	}

}
