/*
 * Order row: name, amount, order time and state code, all kept as strings with getters only.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 订单 */
public class OrderListEntity extends Entity {
	private String orderName;
	/** 金额（分） */
	private String payFee;
	private String orderTime;
	/** 订单状态码 */
	private String orderState;

	public String getOrderName() {
		return orderName;
	}

	public String getPayFee() {
		return payFee;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderState() {
		return orderState;
	}
}
