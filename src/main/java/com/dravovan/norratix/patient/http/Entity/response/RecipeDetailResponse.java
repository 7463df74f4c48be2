/*
 * Response wrapper holding one RecipeDetailEntity in data, with plain accessors. getData gives
 * null until setData has been called.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.RecipeDetailEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得处方详情
 */

public class RecipeDetailResponse extends ResponseEntity {
    private RecipeDetailEntity data;


    public RecipeDetailEntity getData() {
        return data;
    }

    public void setData(RecipeDetailEntity data) {
        this.data = data;
    }


}
