/*
 * Response wrapper carrying a DataList of SchedulingEntity in data. The accessors do not validate,
 * so whatever reference setData receives, null included, is what getData returns.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;

/**
 * 排班结果
 */
public class SchedulingResponse extends ResponseEntity {
    private DataList<SchedulingEntity> data;

    public DataList<SchedulingEntity> getData() {
        return data;
    }

    public void setData(DataList<SchedulingEntity> data) {
        this.data = data;
    }
}
