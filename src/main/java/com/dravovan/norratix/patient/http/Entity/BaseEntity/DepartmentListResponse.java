/*
 * Department list response holding a top-level total string beside a DataList of departments; the
 * two totals are set independently.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 科室实体
 * 
 */
public class DepartmentListResponse extends ResponseEntity {
	/**科室总数**/
	private String dataTotal;
	private DataList<DepartmentListEntity> data;
	public String getDataTotal() {
		return dataTotal;
	}

	public void setDataTotal(String dataTotal) {
		this.dataTotal = dataTotal;
	}

	public DataList<DepartmentListEntity> getData() {
		return data;
	}

	public void setData(DataList<DepartmentListEntity> data) {
		this.data = data;
	}

	
}
