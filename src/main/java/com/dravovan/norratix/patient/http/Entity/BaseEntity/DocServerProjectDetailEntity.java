/*
 * Detail of one service offering: product id, name, title, icon address and fee text. All are
 * strings exposed through getters, with no setters.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 会康服务详情 */
public class DocServerProjectDetailEntity extends Entity {
	/** 产品Id */
	private String productId;
	private String name;
	private String title;
	private String iconUrl;
	/** 收费信息 */
	private String feeInfo;

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getFeeInfo() {
		return feeInfo;
	}
}
