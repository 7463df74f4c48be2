/*
 * Service list item with id, name, icon address, fee text and an isEnable flag, which reads false
 * unless the data sets it.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 会康服务 */
public class DocServerProjectEntity extends Entity {
	private String id;
	private String name;
	private String iconUrl;
	/** 收费信息 */
	private String feeInfo;
	/** 是否开通 */
	private boolean isEnable;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getFeeInfo() {
		return feeInfo;
	}

	public boolean isEnable() {
		return isEnable;
	}
}
