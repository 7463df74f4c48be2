/*
 * Groups test results into lab results and examination results; each list starts empty, so a fresh
 * object never returns null from its getters.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验、检查结果
 * 
 */
public class ReportResultsEntity extends Entity {
	/**化验**/
	private List<LabResultsEntity> labResultsEntities=new ArrayList<LabResultsEntity>();
	/**检查**/
	private List<OuttheResultsEntity> outtheResultsEntities=new ArrayList<OuttheResultsEntity>();
	public List<LabResultsEntity> getLabResultsEntities() {
		return labResultsEntities;
	}
	/**
	 * Passing null replaces that default, so later reads return null.
	 */
	public void setLabResultsEntities(List<LabResultsEntity> labResultsEntities) {
		this.labResultsEntities = labResultsEntities;
	}
	public List<OuttheResultsEntity> getOuttheResultsEntities() {
		return outtheResultsEntities;
	}
	public void setOuttheResultsEntities(
			List<OuttheResultsEntity> outtheResultsEntities) {
		this.outtheResultsEntities = outtheResultsEntities;
	}

}
