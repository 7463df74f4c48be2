/*
 * Holds one payment channel sent by the server, plus an isChecked flag that only the setter
 * changes, so a list of channels can mark the one the user picked.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 支付方式 */
public class PayWayEntity extends Entity {
	/** 1:支付宝 2:微信 */
	private String channelCode;
	private String channelName;
	private String channelInfo;
	private boolean isChecked;

	public String getChannelCode() {
		return channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelInfo() {
		return channelInfo;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
