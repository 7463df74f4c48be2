/*
 * Hospital list response holding a top-level total string beside a DataList of hospitals; the two
 * totals are set independently.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 医院实体
 * 
 */
public class HospitalListResponse extends ResponseEntity {
	/**医院总数**/
	private String dataTotal;
	private DataList<HospitalListEntity> data;
	public String getDataTotal() {
		return dataTotal;
	}

	public void setDataTotal(String dataTotal) {
		this.dataTotal = dataTotal;
	}

	public DataList<HospitalListEntity> getData() {
		return data;
	}

	public void setData(DataList<HospitalListEntity> data) {
		this.data = data;
	}

	
}
