/*
 * Payment item with a name, an amount and a selection flag. Every field has a setter, and
 * isSelected starts as false.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 缴费项目 */
public class PayProjectEntity extends Entity {
	private String name;
	/** 金额（分） */
	private String money;
	private boolean isSelected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
