/*
 * Response wrapper whose only added field is a DataList of AgendasEntity items, exposed through a
 * plain getter and setter. The value stays null until setData is called.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得日程安排列表
 */
public class AgendasResponse extends ResponseEntity {
    private DataList<AgendasEntity> data;

    public DataList<AgendasEntity> getData() {
        return data;
    }

    public void setData(DataList<AgendasEntity> data) {
        this.data = data;
    }
}
