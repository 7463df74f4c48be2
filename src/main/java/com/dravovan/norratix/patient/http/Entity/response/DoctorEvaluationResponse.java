/*
 * Response wrapper whose data field uses ReviewList rather than DataList as its container,
 * parameterised with DoctorEvaluationEntity. Any change of container type must be mirrored in both
 * accessor signatures.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorEvaluationEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReviewList;

/**
 * 医生评论列表
 */
public class DoctorEvaluationResponse extends ResponseEntity {
    private ReviewList<DoctorEvaluationEntity> data;

    public ReviewList<DoctorEvaluationEntity> getData() {
        return data;
    }

    public void setData(ReviewList<DoctorEvaluationEntity> data) {
        this.data = data;
    }
}
