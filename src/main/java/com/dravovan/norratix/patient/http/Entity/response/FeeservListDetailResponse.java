package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListDetailEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 增值服务订单详情
 */

public class FeeservListDetailResponse extends ResponseEntity {
    /**
     * One order detail entity, while FeeservListResponse holds a DataList of orders. It is null
     * until set.
     */
    private FeeservListDetailEntity data;

    public FeeservListDetailEntity getData() {
        return data;
    }

    public void setData(FeeservListDetailEntity data) {
        this.data = data;
    }
}
