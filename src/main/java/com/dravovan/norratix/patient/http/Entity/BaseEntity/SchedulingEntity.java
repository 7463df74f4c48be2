/*
 * Holds one scheduling slot: date, weekday, time section, remaining count, pause flag, slot type,
 * doctor, price and product ID. It also supports shallow copies through clone. The remaining count
 * and price are primitives defaulting to 0, and the pause flag defaults to false.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 排班信息 */
public class SchedulingEntity extends Entity  implements Cloneable{
	/** ID */
	private String id;
	/** 号源产品Id */
	private String productId;
	/** 排班日期 */
	private String schedulDate;
	/** 排班周次 */
	private String weekday;
	/** 时段类型 */
	private MapEntity daySection;
	/** 时段字符串 */
	private String timeSegment;
	/** 是否暂停 */
	private boolean isPause;
	/** 剩余号源个数 */
	private int remain;
	/** 号类型 */
	private MapEntity type;
	/** 医生姓名 */
	private String doctorName;
	/** 产品价格 */
	private float price;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSchedulDate() {
		return schedulDate;
	}
	public void setSchedulDate(String schedulDate) {
		this.schedulDate = schedulDate;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	public MapEntity getDaySection() {
		return daySection;
	}
	public void setDaySection(MapEntity daySection) {
		this.daySection = daySection;
	}
	public String getTimeSegment() {
		return timeSegment;
	}
	public void setTimeSegment(String timeSegment) {
		this.timeSegment = timeSegment;
	}
	public boolean isPause() {
		return isPause;
	}
	public void setIsPause(boolean isPause) {
		this.isPause = isPause;
	}
	public int getRemain() {
		return remain;
	}
	public void setRemain(int remain) {
		this.remain = remain;
	}
	public MapEntity getType() {
		return type;
	}
	public void setType(MapEntity type) {
		this.type = type;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public float getPrice() {
		return price;
	}
	/**
	 * Price is a float, so values like 0.1 are not stored exactly.
	 */
	public void setPrice(float price) {
		this.price = price;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	@Override
	public Object clone() {
		SchedulingEntity o = null;
		try {
			o = (SchedulingEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
