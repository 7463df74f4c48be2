/*
 * Holds a doctor's ID and name with an array of score entries; the array is stored and returned by
 * reference.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 医生评价分数
 * 
 */
public class DoctorEvaluationTotalPointsEntity extends Entity {
	/** 医生Id */
	private String doctorId;
	/** 医生姓名 */
	private String doctorName;
	/** 评分数据列表*/
	private ScoreDatasEntity [] scoreDatas;
	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public ScoreDatasEntity [] getScoreDatas() {
		return scoreDatas;
	}
	public void setScoreDatas(ScoreDatasEntity [] scoreDatas) {
		this.scoreDatas = scoreDatas;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

}
