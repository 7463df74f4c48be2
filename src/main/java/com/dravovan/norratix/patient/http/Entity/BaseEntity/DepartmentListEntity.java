/*
 * Department entry with an id and a name, exposed through getters only.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 科室 */
public class DepartmentListEntity extends Entity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
