/*
 * Holds one evaluation of a doctor by a patient: attitude and effect scores, diagnosis text,
 * comment words, keyword entries, the two parties' IDs and names, and a time. Every value is a
 * string except the keyword array. Patient and doctor names default to empty strings while every
 * other field starts null, so code reading a fresh object gets "" for names but null elsewhere.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

public class EvaluationEntity extends Entity {
	/**
	 * Stored and returned as a raw string; no range or format is enforced here.
	 */
	private String degree;
	/** 态度分数 */
	private String attitudeScore;
	/** 疗效分数 */
	private String effectScore;
	/** 诊断、治疗 */
	private String diagnosis;
	/** 评语 */
	private String words;
	/** 关键字列表 */
	private MapEntity [] keywords;
	/** 就诊人Id */
	private String patientId;
	/** 医生Id */
	private String doctorId;
	/** 就诊人姓名 */
	private String patientName="";
	/** 医生姓名 */
	private String doctorName="";
	/** 评价时间 */
	private String timer;
	
	public String getDoctorName() {
		return doctorName;
	}

	/**
	 * Passing null replaces the empty-string default, so the getter can return null after this
	 * call.
	 */
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	/**
	 * Scores are kept as strings, so any numeric use needs parsing by the reader.
	 */
	public String getAttitudeScore() {
		return attitudeScore;
	}

	public void setAttitudeScore(String attitudeScore) {
		this.attitudeScore = attitudeScore;
	}

	public String getEffectScore() {
		return effectScore;
	}

	public void setEffectScore(String effectScore) {
		this.effectScore = effectScore;
	}
	
	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public MapEntity[] getKeywords() {
		return keywords;
	}

	public void setKeywords(MapEntity[] keywords) {
		this.keywords = keywords;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	
	
}
