/*
 * Order returned for a registration or service purchase, where orderId and payFee come from the
 * server and only orderName and payType can be set by client code.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import com.dravovan.norratix.patient.app.PayType;

/** 挂号/服务订单 */
public class RegisteredEntity extends Entity {
	/** 订单ID */
	private String orderId;
	/** 金额（分） */
	private String payFee;
	private String orderName;
	private PayType payType;

	public String getOrderId() {
		return orderId;
	}

	/**
	 * The amount is a string of fen, so "1250" means 12.50 yuan; parse it before doing arithmetic.
	 */
	public String getPayFee() {
		return payFee;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public PayType getPayType() {
		return payType;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}
}
