/*
 * Response wrapper holding a DataList of RegLineupEntity. setData replaces the whole list
 * reference rather than merging, so a later call discards the earlier value.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegLineupEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获取排号排队信息
 */
public class RegLineupListResponse extends ResponseEntity {
    private DataList<RegLineupEntity> data;

    public DataList<RegLineupEntity> getData() {
        return data;
    }

    public void setData(DataList<RegLineupEntity> data) {
        this.data = data;
    }
}
