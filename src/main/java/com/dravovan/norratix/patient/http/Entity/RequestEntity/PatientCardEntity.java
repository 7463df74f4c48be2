/*
 * Write-only request body for binding or unbinding a clinic card, carrying the card's id and
 * number, the patient and the hospital; any field left unset stays null.
 */
package com.dravovan.norratix.patient.http.Entity.RequestEntity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;

/** 绑定/解绑就诊卡请求 */
public class PatientCardEntity extends Entity {
    private String vscardId;
    private String vscardNo;
    private String patientId;
    private String hospitalId;

    public void setVscardId(String vscardId) {
        this.vscardId = vscardId;
    }

    public void setVscardNo(String vscardNo) {
        this.vscardNo = vscardNo;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }
}
