/*
 * Response wrapper carrying a DataList of DoctorListEntity plus a dataTotal value kept as a
 * String. The two fields are independent: nothing here checks that dataTotal agrees with the list,
 * and any conversion of it to a number is left to callers.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 医生列表
 */

public class DoctorListResponse extends ResponseEntity {
    private DataList<DoctorListEntity> data;
    private String dataTotal;

    public DataList<DoctorListEntity> getData() {
        return data;
    }

    public void setData(DataList<DoctorListEntity> data) {
        this.data = data;
    }

    public String getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(String dataTotal) {
        this.dataTotal = dataTotal;
    }
}
