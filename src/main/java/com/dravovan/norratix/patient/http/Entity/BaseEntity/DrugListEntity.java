/*
 * Prescription drug line: name, unit price, specification, count, dosage and amount, each held as
 * a String.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 处方药品 */
public class DrugListEntity extends Entity {
	private String itemName;
	/** 单价（分） */
	private String price;
	/** 规格 */
	private String specification;
	private String count;
	/** 用法用量 */
	private String dosage;
	/** 金额（分） */
	private String payFee;

	public String getItemName() {
		return itemName;
	}

	/**
	 * Price, count and payFee are strings, so callers must parse them before doing arithmetic.
	 */
	public String getPrice() {
		return price;
	}

	public String getSpecification() {
		return specification;
	}

	public String getCount() {
		return count;
	}

	public String getDosage() {
		return dosage;
	}

	public String getPayFee() {
		return payFee;
	}
}
