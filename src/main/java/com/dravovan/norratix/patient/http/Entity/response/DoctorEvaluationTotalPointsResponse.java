/*
 * Response wrapper holding one DoctorEvaluationTotalPointsEntity in data. It is separate from
 * DoctorEvaluationResponse, which carries the ReviewList of individual DoctorEvaluationEntity
 * items. The getter returns null until the field is set.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorEvaluationTotalPointsEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 医生评价总分
 */
public class DoctorEvaluationTotalPointsResponse extends ResponseEntity {
    private DoctorEvaluationTotalPointsEntity data;

    public DoctorEvaluationTotalPointsEntity getData() {
        return data;
    }

    public void setData(DoctorEvaluationTotalPointsEntity data) {
        this.data = data;
    }
}
