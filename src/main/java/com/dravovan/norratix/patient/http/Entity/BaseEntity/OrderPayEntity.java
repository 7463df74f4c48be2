/*
 * Carries one payInfo string, exposed only through its getter.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 通知支付回调数据 */
public class OrderPayEntity extends Entity {
	/** 交给支付渠道的支付信息 */
	private String payInfo;

	public String getPayInfo() {
		return payInfo;
	}
}
