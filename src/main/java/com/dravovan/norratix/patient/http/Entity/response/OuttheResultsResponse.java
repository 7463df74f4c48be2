/*
 * Response wrapper holding one OuttheResultsEntity in data rather than a list. The accessors pass
 * the reference through without checks.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.OuttheResultsEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 外带检验/检查结果
 */
public class OuttheResultsResponse extends ResponseEntity {

    private OuttheResultsEntity data;

    public OuttheResultsEntity getData() {
        return data;
    }

    public void setData(OuttheResultsEntity data) {
        this.data = data;
    }
}
