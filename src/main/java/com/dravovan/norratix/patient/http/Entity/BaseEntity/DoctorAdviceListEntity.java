/*
 * Advice list row: an id, a creation time, and a type given as a MapEntity with its code and
 * display text.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 医嘱列表项 */
public class DoctorAdviceListEntity extends Entity {
	private String id;
	private String createTime;
	/** 医嘱类型，code 1:长期医嘱 */
	private MapEntity type;

	public String getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public MapEntity getType() {
		return type;
	}
}
