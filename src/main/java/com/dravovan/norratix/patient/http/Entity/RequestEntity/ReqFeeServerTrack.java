/*
 * Holds the same four string identifiers as ReqFeeServerList (doctor, fee-service, patient and
 * track) but extends Entity instead of ReqBaseList. Setters store values unchanged, null included.
 * Getters return exactly what was last set, or null if a field was never set.
 */
package com.dravovan.norratix.patient.http.Entity.RequestEntity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;

/**
 * 增值服务订单
 */
public class ReqFeeServerTrack extends Entity {
    private String doctorId;//医生号
    private String feeservId;
    private String patientId;
    private String trackId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getFeeservId() {
        return feeservId;
    }

    public void setFeeservId(String feeservId) {
        this.feeservId = feeservId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
