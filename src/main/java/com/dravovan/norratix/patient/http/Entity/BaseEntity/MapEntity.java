/*
 * Code-and-label pair; for example, saveHospitalList stores the msg of a hospital's level as its
 * level text.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 服务器返回的枚举值：code 为编码，msg 为显示文字
 */
public class MapEntity extends Entity {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
