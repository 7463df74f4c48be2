/*
 * Response wrapper carrying one OrderResultEntity in data. Like the other order responses, it adds
 * nothing beyond a single typed payload with a getter and a setter.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.OrderResultEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 查看支付结果
 */
public class OrderResultResponse extends ResponseEntity {
    private OrderResultEntity data;

    public OrderResultEntity getData() {
        return data;
    }

    public void setData(OrderResultEntity data) {
        this.data = data;
    }
}
