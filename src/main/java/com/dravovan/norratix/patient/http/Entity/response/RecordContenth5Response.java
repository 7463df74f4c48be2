/*
 * Response wrapper carrying one RecordContenth5Entity in data. The getter and setter store and
 * return the reference without checks, so null is accepted.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.RecordContenth5Entity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 就诊记录 h5 信息
 */
public class RecordContenth5Response extends ResponseEntity {
    private RecordContenth5Entity data;

    public RecordContenth5Entity getData() {
        return data;
    }

    public void setData(RecordContenth5Entity data) {
        this.data = data;
    }
}
