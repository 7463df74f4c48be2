/*
 * Response wrapper holding one FeeservListDetailEntity and a long serverMilis timestamp. The class
 * has a getter but no setter for serverMilis, so its methods never change that field from its
 * default of 0.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListDetailEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 增值服务订单详情
 */

public class FeeservListDetailResponse extends ResponseEntity {
    private FeeservListDetailEntity data;
    /**
     * 服务器当前时间（毫秒），用来判断服务是否已结束
     */
    private long serverMilis;

    public FeeservListDetailEntity getData() {
        return data;
    }

    public void setData(FeeservListDetailEntity data) {
        this.data = data;
    }

    public long getServerMilis() {
        return serverMilis;
    }
}
