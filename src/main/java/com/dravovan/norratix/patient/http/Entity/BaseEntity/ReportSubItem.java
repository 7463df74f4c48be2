/*
 * One item of a report: result, resultRange and unit are kept as raw strings, and the flag on the
 * result arrives from the server as resultMark instead of being worked out here.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 检查项目 */
public class ReportSubItem extends Entity {
	private String itemName;
	private String result;
	/** 结果标记，code 1/2/3 */
	private MapEntity resultMark;
	private String resultRange;
	private String unit;

	public String getItemName() {
		return itemName;
	}

	public String getResult() {
		return result;
	}

	public MapEntity getResultMark() {
		return resultMark;
	}

	public String getResultRange() {
		return resultRange;
	}

	public String getUnit() {
		return unit;
	}
}
