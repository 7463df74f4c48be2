/*
 * Holds a patient's medical orders as two lists, long-term and temporary; each starts as an empty
 * ArrayList, so the getters return a list rather than null until a setter replaces it.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医嘱
 * **/
public class AdviceEntity {
	/**长期医嘱**/
	private List<LongAdviceEntity> longAdviceEntities=new ArrayList<LongAdviceEntity>();
	/**临时医嘱**/
	private List<TemporaryAdviceEntity> temporaryAdviceEntities=new ArrayList<TemporaryAdviceEntity>();
	public List<LongAdviceEntity> getLongAdviceEntities() {
		return longAdviceEntities;
	}
	/**
	 * Replaces the list reference outright, so passing null makes the getter return null
	 * afterward.
	 */
	public void setLongAdviceEntities(List<LongAdviceEntity> longAdviceEntities) {
		this.longAdviceEntities = longAdviceEntities;
	}
	public List<TemporaryAdviceEntity> getTemporaryAdviceEntities() {
		return temporaryAdviceEntities;
	}
	public void setTemporaryAdviceEntities(
			List<TemporaryAdviceEntity> temporaryAdviceEntities) {
		this.temporaryAdviceEntities = temporaryAdviceEntities;
	}
	
}
