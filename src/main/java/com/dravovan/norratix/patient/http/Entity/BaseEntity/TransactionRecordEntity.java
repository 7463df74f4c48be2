/*
 * Read-only transaction record. amount is a string of fen, so "350" means 3.50 yuan, and type is a
 * MapEntity whose code tells what kind of transaction it was.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 交易记录 */
public class TransactionRecordEntity extends Entity {
	/** 产品名称 */
	private String prodName;
	/** 金额（分） */
	private String amount;
	/** 交易时间 */
	private String exchangeHour;
	/** 交易类型 */
	private MapEntity type;

	public String getProdName() {
		return prodName;
	}

	public String getAmount() {
		return amount;
	}

	public String getExchangeHour() {
		return exchangeHour;
	}

	public MapEntity getType() {
		return type;
	}
}
