/*
 * Response wrapper holding a DataList of DoctorAdviceListEntity in data. The separate
 * LongAdviceListResponse and TemporaryAdviceListResponse classes each hold a single entity instead
 * of a list. Accessors store and return the reference unchanged.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorAdviceListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得医嘱列表--区分临时医嘱长期医嘱
 */

public class DoctorAdviceListResponse extends ResponseEntity {
    private DataList<DoctorAdviceListEntity> data;

    public DataList<DoctorAdviceListEntity> getData() {
        return data;
    }

    public void setData(DataList<DoctorAdviceListEntity> data) {
        this.data = data;
    }
}
