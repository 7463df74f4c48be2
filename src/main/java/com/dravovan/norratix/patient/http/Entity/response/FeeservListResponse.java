/*
 * Response wrapper for the fee-service order list, holding a DataList of FeeservListEntity. The
 * detail for one order comes back in FeeservListDetailResponse, with a single entity and a server
 * time.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 增值服务订单列表
 */

public class FeeservListResponse extends ResponseEntity {
    private DataList<FeeservListEntity> data;

    public DataList<FeeservListEntity> getData() {
        return data;
    }

    public void setData(DataList<FeeservListEntity> data) {
        this.data = data;
    }


}
