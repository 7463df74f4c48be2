/*
 * Response wrapper holding a DataList of NewMedicalRecordEntity, imported from the Entity package
 * rather than BaseEntity. Unlike MedicalRecordListResponse, it has no dataTotal.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.NewMedicalRecordEntity;

public class NewMedicalRecordListResponse extends ResponseEntity {
    private DataList<NewMedicalRecordEntity> data;

    public DataList<NewMedicalRecordEntity> getData() {
        return data;
    }

    public void setData(DataList<NewMedicalRecordEntity> data) {
        this.data = data;
    }
}
