/*
 * Holds only the order state code, as a string.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 支付结果 */
public class OrderResultEntity extends Entity {
	/** 订单状态码 */
	private String orderState;

	public String getOrderState() {
		return orderState;
	}
}
