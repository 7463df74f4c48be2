/*
 * Review of a doctor: reviewer nickname, comment date and text, each a string read through a
 * getter.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 医生评论 */
public class DoctorEvaluationEntity extends Entity {
	private String nickname;
	private String commentDate;
	private String content;

	public String getNickname() {
		return nickname;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public String getContent() {
		return content;
	}
}
