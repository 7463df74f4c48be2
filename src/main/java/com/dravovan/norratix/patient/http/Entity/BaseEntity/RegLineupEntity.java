/*
 * Queue status for one registration: visit date, time section, department, doctor, place, the
 * patient's own sequence number, the number currently being seen, and an average wait as text. The
 * two sequence numbers are ints defaulting to 0, so an unset value reads as 0 rather than null.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 查询排队信息 */
public class RegLineupEntity extends Entity {
	/** 就诊日期 */
	private String visitDate;
	/** 时段类型 */
	private MapEntity daySection;
	/** 时段字符串 */
	private String timeSegment;
	/** 科室名称 */
	private String deptName;
	/** 医生姓名 */
	private String doctorName;
	/** 科室地点 */
	private String deptPlace;
	/** 我的预约序号 */
	private int mySeq;
	/** 当前就诊序列号 */
	private int currentSeq;
	/** 平均等待时间 */
	private String avgWaitTime;
	public String getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}
	/**
	 * A MapEntity rather than a string, unlike timeSegment, which holds the period as text.
	 */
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
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getDeptPlace() {
		return deptPlace;
	}
	public void setDeptPlace(String deptPlace) {
		this.deptPlace = deptPlace;
	}
	public int getMySeq() {
		return mySeq;
	}
	public void setMySeq(int mySeq) {
		this.mySeq = mySeq;
	}
	public int getCurrentSeq() {
		return currentSeq;
	}
	public void setCurrentSeq(int currentSeq) {
		this.currentSeq = currentSeq;
	}
	/**
	 * Kept as a string, so no unit or numeric format is enforced.
	 */
	public String getAvgWaitTime() {
		return avgWaitTime;
	}
	public void setAvgWaitTime(String avgWaitTime) {
		this.avgWaitTime = avgWaitTime;
	}
	
}
