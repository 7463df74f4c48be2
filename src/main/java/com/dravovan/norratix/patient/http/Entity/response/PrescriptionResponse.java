/*
 * Response wrapper carrying a DataList of PrescriptionEntity in data. The detail of one
 * prescription is a separate type, RecipeDetailResponse, which holds a single RecipeDetailEntity.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PrescriptionEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得处方列表
 */
public class PrescriptionResponse extends ResponseEntity {
    private DataList<PrescriptionEntity> data;

    public DataList<PrescriptionEntity> getData() {
        return data;
    }

    public void setData(DataList<PrescriptionEntity> data) {
        this.data = data;
    }
}
