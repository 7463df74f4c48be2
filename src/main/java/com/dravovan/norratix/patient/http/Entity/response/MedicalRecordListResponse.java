/*
 * Response wrapper combining a String dataTotal with a DataList of MedicalRecordEntity.
 * NewMedicalRecordListResponse differs by using NewMedicalRecordEntity from the parent Entity
 * package and by having no dataTotal, so code that switches between the two loses that field.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.MedicalRecordEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获取病例列表
 */
public class MedicalRecordListResponse extends ResponseEntity {
    private String dataTotal;
    private DataList<MedicalRecordEntity> data;

    public String getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(String dataTotal) {
        this.dataTotal = dataTotal;
    }

    public DataList<MedicalRecordEntity> getData() {
        return data;
    }

    public void setData(DataList<MedicalRecordEntity> data) {
        this.data = data;
    }
}
