/*
 * Response wrapper for one doctor, typed with DoctorListEntity. DoctorListResponse holds the same
 * entity in a DataList, so a single item and a list element share one type.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 医生个人信息
 */

public class DoctorDetailResponse extends ResponseEntity {
    private DoctorListEntity data;

    public DoctorListEntity getData() {
        return data;
    }

    public void setData(DoctorListEntity data) {
        this.data = data;
    }
}
