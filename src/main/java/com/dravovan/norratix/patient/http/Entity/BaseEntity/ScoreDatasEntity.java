/*
 * One scoring item: name comes from the server, while id and score are set by the client before it
 * goes back inside ReqDocAdvice.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 评分项 */
public class ScoreDatasEntity extends Entity {
	private String id;
	private String name;
	private String score;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
