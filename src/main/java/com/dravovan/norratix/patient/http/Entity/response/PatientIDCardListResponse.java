/*
 * Response wrapper holding a DataList of ClinicCardEntity, the list form of the single card
 * carried by ClinicCardResponse. getData returns what setData stored, or null if nothing was set.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ClinicCardEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 病人就诊卡列表
 */
public class PatientIDCardListResponse extends ResponseEntity {
    private DataList<ClinicCardEntity> data;
    private String dataTotal;

    public DataList<ClinicCardEntity> getData() {
        return data;
    }

    public void setData(DataList<ClinicCardEntity> data) {
        this.data = data;
    }
}
