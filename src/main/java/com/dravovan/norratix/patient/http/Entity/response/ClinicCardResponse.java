/*
 * Response wrapper adding a single ClinicCardEntity payload. PatientIDCardListResponse holds a
 * DataList of the same entity type, whereas this class carries exactly one card object.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ClinicCardEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得就诊卡消息
 */
public class ClinicCardResponse extends ResponseEntity {
    private ClinicCardEntity data;


    public ClinicCardEntity getData() {
        return data;
    }

    public void setData(ClinicCardEntity data) {
        this.data = data;
    }

}
