/*
 * Response wrapper pairing a DataList of EvaluationEntity with a String dataTotal, the same shape
 * as DoctorListResponse and ReportListResponse. The two fields are set separately, so one may be
 * present while the other stays null.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.EvaluationEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 评价列表
 */
public class EvaluationResponse extends ResponseEntity {
    private DataList<EvaluationEntity> data;
    private String dataTotal;

    public DataList<EvaluationEntity> getData() {
        return data;
    }

    public void setData(DataList<EvaluationEntity> data) {
        this.data = data;
    }

    public String getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(String dataTotal) {
        this.dataTotal = dataTotal;
    }
}
