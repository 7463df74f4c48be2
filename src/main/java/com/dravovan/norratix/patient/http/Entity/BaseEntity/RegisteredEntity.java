package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import com.dravovan.norratix.patient.app.PayType;

/** 挂号/服务订单 */
public class RegisteredEntity extends Entity {
	private String orderName;
	private PayType payType;

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}
}
