/*
 * Payment kinds, each carrying a Chinese label that getStr returns for display.
 */
package com.dravovan.norratix.patient.app;

import com.dravovan.norratix.patient.account.EnumStrBehaviour;

public enum PayType implements EnumStrBehaviour{
	REGISTERED("挂号"),DOCTOR_SERVER("医生服务");

	private String payTypeStr;

	PayType(String label){
		payTypeStr = label;
	}

	@Override
	public String getStr() {
		return payTypeStr;
	}
}
