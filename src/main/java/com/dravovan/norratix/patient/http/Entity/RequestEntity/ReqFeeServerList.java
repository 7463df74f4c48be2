/*
 * Mutable request holder carrying four string identifiers (track, doctor, fee-service and patient)
 * on top of what ReqBaseList contributes. Each field is read and written only through its own
 * getter and setter pair. There is no validation, so any value, null included, is stored as given.
 */
package com.dravovan.norratix.patient.http.Entity.RequestEntity;

/**
 * 增值服务订单
 */
public class ReqFeeServerList extends ReqBaseList {
    private String trackId;
    private String doctorId;//医生号
    private String feeservId;
    private String patientId;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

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
}
