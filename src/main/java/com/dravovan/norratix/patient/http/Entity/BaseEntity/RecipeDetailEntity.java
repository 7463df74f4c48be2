/*
 * Extends the prescription entity with the list of drugs on that prescription; the list stays null
 * until set.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.List;

/**
 * 处方订单实体
 * 
 */
public class RecipeDetailEntity extends PrescriptionEntity {
	/** 处方下药品列表 */
	private List<DrugListEntity> items;
	public List<DrugListEntity> getItems() {
		return items;
	}

	public void setItems(List<DrugListEntity> items) {
		this.items = items;
	}
	
}
