/*
 * Response wrapper carrying a single LabResultsEntity in data. getData returns exactly what
 * setData stored, or null before any call.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.LabResultsEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 检验结果
 */
public class LabResultsResponse extends ResponseEntity {
    private LabResultsEntity data;

    public LabResultsEntity getData() {
        return data;
    }

    public void setData(LabResultsEntity data) {
        this.data = data;
    }
}
